/*
 * Starts the in-process back end once for the class and points the api.baseUrl property at it. The
 * tests check that the writing screen opened from Home1Fragment rejects an empty prompt, shows and
 * copies text written by the back end, and writes its text with ArticleUtils when the base URL
 * points at an address on port 9 instead. A third test saves a 120 by 60 PNG and checks that the
 * cropper returns a square picture under the cache temp path. Each prompt goes through the VIP
 * dialog through the shared watchAd helper.
 */
package elvatix.bijit.duanju.diy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.canhub.cropper.CropImageView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;
import elvatix.bijit.duanju.Screens;
import elvatix.bijit.duanju.diy.activity.CropActivity;
import elvatix.bijit.duanju.diy.activity.WascActivity;
import elvatix.bijit.duanju.diy.fragment.Home1Fragment;
import elvatix.bijit.duanju.diy.util.ArticleUtils;

import static elvatix.bijit.duanju.diy.OtherScreensTest.clipboard;
import static elvatix.bijit.duanju.diy.OtherScreensTest.start;
import static elvatix.bijit.duanju.diy.OtherScreensTest.watchAd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The diy writing assistant (through the back end, or offline when it fails) and the square crop. */
@RunWith(RobolectricTestRunner.class)
public class WritingAndCropTest {

    @Rule
    public final Screens.FreshProcess fresh = new Screens.FreshProcess();

    /**
     * Kept so the fallback test can restore the back end's address when it finishes.
     */
    private static String base;

    @BeforeClass
    public static void startBackend() throws Exception {
        base = BackendServer.start();
        System.setProperty("api.baseUrl", base);
    }

    @Test
    public void theAssistantWritesFromThePromptThroughTheBackend() throws Exception {
        FragmentActivity home = Screens.host(new Home1Fragment());
        home.findViewById(R.id.item2).performClick();
        WascActivity writer = Screens.follow(home, WascActivity.class).get();
        assertEquals("小红书风格文案", Screens.text(writer.getWindow().getDecorView(), R.id.tv1));

        // An empty prompt still passes the ad, then shows a dialog asking for the search content.
        generate(writer, "");
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog()).contains("请输入搜索内容"));

        generate(writer, "春天 花开");
        Screens.waitFor("the written text", () -> writer.findViewById(R.id.clsctext).getVisibility() == View.VISIBLE);
        String text = Screens.text(writer.getWindow().getDecorView(), R.id.text_str);
        // The written text starts with the prompt in brackets and mentions its words.
        assertTrue(text, text.startsWith("【春天 花开】") && text.contains("花开"));
        assertEquals(View.GONE, writer.findViewById(R.id.fl).getVisibility());
        writer.findViewById(R.id.qibcopy).performClick();
        assertEquals(text, clipboard());
    }

    @Test
    public void whenTheBackendFailsTheAssistantWritesOffline() throws Exception {
        // The finally block restores the address, so later tests in the class reach the back end
        // again.
        System.setProperty("api.baseUrl", "http://127.0.0.1:9/m/");
        try {
            WascActivity writer = start(WascActivity.class, new Intent().putExtra("Title", "周报生成"));
            generate(writer, "本周 完成 登录页");
            Screens.waitFor("the offline text", () -> writer.findViewById(R.id.clsctext).getVisibility() == View.VISIBLE);
            // The assertion relies on ArticleUtils returning the same text for the same prompt.
            assertEquals(new ArticleUtils().generate("本周 完成 登录页"), Screens.text(writer.getWindow().getDecorView(), R.id.text_str));
        } finally {
            System.setProperty("api.baseUrl", base);
        }
    }

    @Test
    public void aPictureIsCroppedToASquareAndItsPathReturned() throws Exception {
        File picture = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "wide.png");
        // The shorter side, 60 px, bounds the square the cropper can return.
        Bitmap wide = Bitmap.createBitmap(120, 60, Bitmap.Config.ARGB_8888);
        wide.eraseColor(Color.rgb(60, 140, 200));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            wide.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CropActivity crop = start(CropActivity.class, new Intent().putExtra("Path", picture.getPath()));
        CropImageView view = crop.findViewById(R.id.crop_image);
        // Cropping waits until the cropper has loaded the whole 120 px wide picture.
        Screens.waitFor("the picture in the cropper", () -> view.getWholeImageRect() != null && view.getWholeImageRect().width() == 120);

        crop.findViewById(R.id.top_bar_right_image).performClick();
        Screens.waitFor("the result", crop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        String path = shadowOf(crop).getResultIntent().getStringExtra("Path");
        assertTrue(path, path.startsWith(elvatix.bijit.duanju.App.getContext().getCacheTempPath()));
        Bitmap cropped = BitmapFactory.decodeFile(path);
        assertEquals(cropped.getWidth(), cropped.getHeight());
        // The side must be above 30 and at most 60, the picture's height.
        assertTrue(cropped.getHeight() <= 60 && cropped.getHeight() > 30);
    }

    /** Types the prompt, taps 一键生成 and chooses the ad in the VIP dialog. */
    private static void generate(WascActivity writer, String prompt) {
        ((EditText) writer.findViewById(R.id.edit)).setText(prompt);
        // The tap alone only shows the VIP dialog; watchAd lets generation go ahead.
        writer.findViewById(R.id.yjsc).performClick();
        Screens.settle();
        watchAd();
    }
}
