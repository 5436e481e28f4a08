/*
 * Tests the first launch: StartActivity shows a privacy dialog, agreeing finishes it and leads
 * through LauncherActivity to a MainActivity with four tabs, and declining finishes it with
 * nothing started. The first test then starts StartActivity a second time in the same test and
 * expects no dialog, so the agreement must persist between launches.
 */
package elvatix.bijit.duanju;

import android.app.Dialog;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import elvatix.bijit.duanju.activty.LauncherActivity;
import elvatix.bijit.duanju.activty.StartActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    /**
     * Idles the main looper after setup so work the activity posted has run before the caller
     * looks for a dialog or a finish.
     */
    static StartActivity start() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return start;
    }

    @Test
    public void agreeingOpensMainWithFourTabsAndTheNextStartSkipsTheDialog() {
        StartActivity start = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.privacy_agree).performClick();
        assertTrue(start.isFinishing());
        // Two hops: StartActivity starts LauncherActivity, which in turn starts MainActivity.
        MainActivity main = Screens.follow(Screens.follow(start, LauncherActivity.class).get(), MainActivity.class).get();
        QMUITabSegment tabs = main.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        // The qibBar that the diy version uses for its tabs must stay hidden in this version.
        assertFalse(main.findViewById(R.id.qibBar).isShown());
        assertEquals("个人中心", tabs.getTab(3).getText().toString());
        assertEquals(4, ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.pager)).getAdapter().getCount());

        // Clears the recorded dialogs so a null latest dialog proves the second start showed none.
        ShadowDialog.reset();
        StartActivity again = start();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(again.isFinishing());
        // Only checks that LauncherActivity was started again; the second start finishes at once.
        Screens.follow(again, LauncherActivity.class);
    }

    @Test
    public void decliningFinishesWithoutOpeningTheApp() {
        StartActivity start = start();
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_disagree).performClick();
        assertTrue(start.isFinishing());
        assertNull(shadowOf(start).getNextStartedActivity());
    }
}
