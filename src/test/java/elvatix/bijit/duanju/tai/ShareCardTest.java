package elvatix.bijit.duanju.tai;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import elvatix.bijit.duanju.App;
import elvatix.bijit.duanju.R;
import elvatix.bijit.duanju.Screens;
import elvatix.bijit.duanju.diy.empty.CopywriterModel;
import tai.mengzhu.circle.activty.ChoicestActivity;
import tai.mengzhu.circle.activty.ShareDetailActivity;
import tai.mengzhu.circle.fragment.HomeFragment;
import tai.mengzhu.circle.util.WordUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** 精选 -> share: the card of the chosen template is saved as a PNG and offered to share. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareCardTest {

    @Rule
    public final Screens.FreshProcess fresh = new Screens.FreshProcess();

    @Test
    public void theChosenCardIsSavedAndShared() throws Exception {
        FragmentActivity home = Screens.host(new HomeFragment());
        home.findViewById(R.id.choicestButton).performClick();
        ChoicestActivity picks = Screens.follow(home, ChoicestActivity.class).get();
        RecyclerView rows = picks.findViewById(R.id.rv_list);
        Screens.waitFor("the picks", () -> rows.getAdapter().getItemCount() > 0);
        // Taken before the tap, so the row's content can be compared with what the share screen
        // shows.
        CopywriterModel text = TaiScreens.rows(rows).get(1);
        Screens.tapRow(rows, 1, R.id.item_ib_share);

        ShareDetailActivity share = Screens.follow(picks, ShareDetailActivity.class).get();
        // The intro must be the cleaned content, not the raw text of the row.
        assertEquals(WordUtils.cleanTitle(text.getContent()), Screens.text(share.getWindow().getDecorView(), R.id.item_tv_intro1));
        Screens.tapRow(share.findViewById(R.id.rv_list), 2, 0); // the third template
        assertEquals(View.VISIBLE, share.findViewById(R.id.scr_temp3).getVisibility());
        assertEquals(View.GONE, share.findViewById(R.id.scr_temp1).getVisibility());
        share.findViewById(R.id.topbar_right_btn).performClick(); // 完成
        TaiScreens.grantStorage(share);

        // The chooser is started only after the card is saved, so the test waits for it before
        // looking at the files.
        Screens.waitFor("the share sheet", () -> shadowOf(share).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        File[] saved = new File(App.getInstance().getImgPath()).listFiles();
        assertEquals(1, saved.length);
        // The last segment of the shared Uri must be the saved file's name, which ties the share
        // to the file just written.
        assertEquals(saved[0].getName(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
        Bitmap png = BitmapFactory.decodeStream(new ByteArrayInputStream(Files.readAllBytes(saved[0].toPath())));
        assertNotNull(png);
        View card = share.findViewById(R.id.clt_temp3);
        // The PNG must have the card's exact width and height, so it is a render of clt_temp3 at
        // its laid-out size.
        assertEquals(card.getWidth(), png.getWidth());
        assertEquals(card.getHeight(), png.getHeight());
    }
}
