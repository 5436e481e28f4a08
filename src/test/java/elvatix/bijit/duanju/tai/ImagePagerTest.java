/*
 * Serves three solid-colour PNGs, an error page and a dropped connection from a loopback
 * HttpServer, opens ImgDetailActivity on their URLs and presses Save. A save that succeeds, in
 * portrait or in landscape, must write exactly the bytes of the page shown into App's image folder
 * and give that path to the media scanner. A save that fails must toast 下载失败 and leave the folder
 * empty. servePictures fills the server and pictures before each test, leave stops the server
 * after it, and open builds the URLs from the port the server was given.
 */
package elvatix.bijit.duanju.tai;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import elvatix.bijit.duanju.App;
import elvatix.bijit.duanju.R;
import elvatix.bijit.duanju.Screens;
import tai.mengzhu.circle.activty.ImgDetailActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
/** Image pager: after a swipe, Save downloads the picture of the page shown into the app's image folder; a failed download keeps nothing. */
@RunWith(RobolectricTestRunner.class)
public class ImagePagerTest {

    @Rule
    public final Screens.FreshProcess fresh = new Screens.FreshProcess();

    /**
     * Bound to port 0, so each run gets a free port; open reads the real port back from the
     * server.
     */
    private HttpServer server;
    /**
     * The bytes served at /i.png are kept at index i, so a saved file can be compared byte for
     * byte with the page it came from.
     */
    private final List<byte[]> pictures = new ArrayList<>();

    /** Three pictures of different colours, served on loopback as /0.png, /1.png and /2.png. */
    @Before
    public void servePictures() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < colours.length; i++) {
            // Widths 8, 9 and 10, with a different colour each, make the three files differ, so
            // saving the wrong page fails the byte check.
            Bitmap bitmap = Bitmap.createBitmap(8 + i, 8, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colours[i]);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            byte[] bytes = png.toByteArray();
            pictures.add(bytes);
            // Each handler captures its own bytes array and sends its length first, so the client
            // gets a fixed-length body.
            server.createContext("/" + i + ".png", exchange -> {
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            });
        }
        server.createContext("/missing.png", exchange -> {
            // A length of -1 sends the 404 status with no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.createContext("/cut.png", exchange -> exchange.close()); // the connection drops with no answer
        server.start();
    }

    @After
    public void leave() throws Exception {
        server.stop(0);
    }

    private ImgDetailActivity open(String... names) {
        ArrayList<String> urls = new ArrayList<>();
        for (String name : names) {
            urls.add("http://127.0.0.1:" + server.getAddress().getPort() + "/" + name + ".png");
        }
        // A plain set-up activity to start the pager from, so the test can follow the
        // ImgDetailActivity it starts.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ImgDetailActivity.start(caller, 0, urls);
        return Screens.follow(caller, ImgDetailActivity.class).get();
    }

    @Test
    public void saveKeepsThePictureShown() throws Exception {
        saveTheLastPicture();
    }

    /** In landscape the request goes to Android at once, without the explanation popup. */
    @Test
    public void saveAlsoWorksInLandscape() throws Exception {
        // Adding the landscape qualifier before the activity is built makes the same save run in
        // landscape.
        RuntimeEnvironment.setQualifiers("+land");
        saveTheLastPicture();
    }

    /** An error page and a dropped connection each end in 下载失败, and no file is kept. */
    @Test
    public void aFailedDownloadSavesNothing() throws Exception {
        ImgDetailActivity pager = open("missing", "cut");
        RecyclerView pages = pager.findViewById(R.id.slidingRecyclerView);
        pager.findViewById(R.id.saveButton).performClick();
        TaiScreens.grantStorage(pager);
        Screens.waitFor("the failed download", () -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        // listFiles gives null for a folder that does not exist, so this check also fails if the
        // image folder was never made.
        assertEquals(0, new File(App.getInstance().getImageDir()).listFiles().length);

        // Clearing the toasts makes the next wait see only the toast of the second save, not the
        // earlier 下载失败.
        ShadowToast.reset();
        // Scrolls to the page whose connection drops, and settles so the pager is on that page
        // before Save is pressed.
        pages.scrollToPosition(1);
        Screens.settle();
        // No second grantStorage: the permission is already granted, so this save must go ahead
        // without a new request.
        pager.findViewById(R.id.saveButton).performClick();
        Screens.waitFor("the dropped download", () -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, new File(App.getInstance().getImageDir()).listFiles().length);
    }

    private void saveTheLastPicture() throws Exception {
        ImgDetailActivity pager = open("0", "1", "2");
        RecyclerView pages = pager.findViewById(R.id.slidingRecyclerView);
        assertEquals(3, pages.getAdapter().getItemCount());
        pages.scrollToPosition(2); // swiped to the last page
        Screens.settle();

        pager.findViewById(R.id.saveButton).performClick();
        TaiScreens.grantStorage(pager);
        Screens.waitFor("the download", () -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one file, the picture of page 2, and nothing from the other pages.
        File[] saved = new File(App.getInstance().getImageDir()).listFiles();
        assertEquals(1, saved.length);
        assertArrayEquals(pictures.get(2), Files.readAllBytes(saved[0].toPath()));
        // The media scanner must have been given the path of the saved file.
        assertEquals(saved[0].getPath(), ShadowMediaScannerConnection.getSavedPaths().iterator().next());
    }
}
