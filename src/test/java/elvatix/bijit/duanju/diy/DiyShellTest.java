/*
 * Tests the diy version's shell: the start path to a three-page main screen, the rows of the first
 * home category, the reading view, search with its history, and the gate on the search button. Its
 * static helpers are shared by the other diy test classes, which reach pages and tab buttons by
 * index in the same way. Rows are read one at a time by scrolling each into place, because a
 * RecyclerView binds only the rows it lays out.
 */
package elvatix.bijit.duanju.diy;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.qmuiteam.qmui.widget.QMUIFloatLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import elvatix.bijit.duanju.Screens;
import elvatix.bijit.duanju.diy.activity.CopywritersActivity;
import elvatix.bijit.duanju.diy.activity.CopywritersSearchActivity;
import elvatix.bijit.duanju.diy.activity.DetailsActivity;
import elvatix.bijit.duanju.diy.activity.LauncherActivity;
import elvatix.bijit.duanju.diy.activity.MainActivity;
import elvatix.bijit.duanju.diy.activity.StartActivity;
import elvatix.bijit.duanju.diy.empty.SearchModel;
import elvatix.bijit.duanju.diy.fragment.HomeFragment;
import elvatix.bijit.duanju.diy.fragment.TestFragment;
import elvatix.bijit.duanju.diy.loginAndVip.ui.LoginActivity;
import elvatix.bijit.duanju.diy.loginAndVip.ui.MineFragment;
import elvatix.bijit.duanju.diy.util.CopywritersDb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The diy version: its start, a category's rows, the reading view, search, and the gate. */
@RunWith(RobolectricTestRunner.class)
public class DiyShellTest {

    @Rule
    public final Screens.FreshProcess fresh = new Screens.FreshProcess();

    /**
     * The first row of the first category, used to check the list, the copy and the reading view.
     */
    static final String FIRST_ROW = "早起的风很轻，把昨天的烦恼都吹散了。今天的云很软，适合想念一个人。";

    /** The diy main screen with its home list loaded. */
    static MainActivity diyMain() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = main.findViewById(R.id.recycler_home);
        // The home list fills after setup, so callers get main only once it has rows.
        Screens.waitFor("the home list", () -> home.getAdapter().getItemCount() > 0);
        return main;
    }

    /** Tab button {@code index} of the diy main screen (the bar under the pages). */
    static View tabButton(MainActivity main, int index) {
        ViewGroup bar = main.findViewById(R.id.qibBar);
        // The buttons are the children of qibBar's first child, in page order.
        return ((ViewGroup) bar.getChildAt(0)).getChildAt(index);
    }

    /** The view of page {@code index} of the diy main screen. */
    static View page(MainActivity main, int index) {
        ViewPager pager = main.findViewById(R.id.pager);
        // requireView throws if the returned fragment has no view yet, so callers use it on the
        // current page or one already shown.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).requireView();
    }

    /** The texts (trimmed) of the rows a list shows in view {@code id}. */
    static List<String> rows(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolling and settling lays the row out so its holder can be found; a row still
            // unbound is skipped, so the result can be shorter than the item count.
            list.scrollToPosition(i);
            Screens.settle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            TextView text = row == null ? null : row.itemView.findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString().trim());
            }
        }
        return texts;
    }

    /** The first category of the home tab (经典句子), opened by tapping it. */
    static CopywritersActivity category(MainActivity main) {
        Screens.tapRow(main.findViewById(R.id.recycler_home), 0, 0);
        return Screens.follow(main, CopywritersActivity.class).get();
    }

    @Test
    public void agreeingOpensTheMainScreenWithItsThreeTabs() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Screens.settle();
        ShadowDialog.getLatestDialog().findViewById(elvatix.bijit.duanju.R.id.privacy_agree).performClick();
        assertTrue(start.isFinishing());
        LauncherActivity launcher = Screens.follow(start, LauncherActivity.class).get();
        assertTrue(launcher.isFinishing());
        MainActivity main = Screens.follow(launcher, MainActivity.class).get();

        ViewPager pager = main.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        // The diy screen hides the other version's tab strip and search button.
        assertFalse(main.findViewById(R.id.tabs).isShown());
        assertFalse(main.findViewById(R.id.searchButton).isShown());
        Class<?>[] pages = {HomeFragment.class, TestFragment.class, MineFragment.class};
        // Walks from the last tab back to the first, so each click moves the pager to a page it is
        // not already on.
        for (int i = 2; i >= 0; i--) {
            tabButton(main, i).performClick();
            Screens.settle();
            assertEquals(i, pager.getCurrentItem());
            Fragment shown = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
            assertTrue(pages[i].isInstance(shown));
            // The shown page's left edge equals the pager's scroll, so that page is the one in
            // view.
            assertEquals(pager.getScrollX(), shown.requireView().getLeft());
        }
        assertEquals("登录/注册", Screens.text(main.findViewById(R.id.pager), R.id.tv_personal));
    }

    @Test
    public void aCategoryListsItsRows() throws Exception {
        CopywritersActivity page = category(diyMain());
        assertEquals("经典句子", Screens.text(page.getWindow().getDecorView(), R.id.tv1));
        List<String> shown = rows(page.findViewById(R.id.recycler_copywriters), R.id.tv_item);
        assertEquals(3, shown.size());
        assertEquals(FIRST_ROW, shown.get(0));
        assertTrue(shown.get(1), shown.get(1).startsWith("认真吃饭，好好睡觉"));
    }

    @Test
    public void theFirstRowCopiesAndCollectsAtOnce() throws Exception {
        CopywritersActivity page = category(diyMain());
        RecyclerView list = page.findViewById(R.id.recycler_copywriters);
        // The copy icon on the first row acts at once, with no gate.
        Screens.tapRow(list, 0, R.id.qib_item3);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(FIRST_ROW, clipboard.getPrimaryClip().getItemAt(0).getText().toString().trim());
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog()).contains("复制成功"));

        Screens.tapRow(list, 0, R.id.qib_item2);
        // The collect icon on the same row stores it; the collection then holds exactly this row.
        assertEquals("经典句子之一", CopywritersDb.querycollect(0).get(0).getTitle());
        assertEquals(1, CopywritersDb.querycollect(0).size());
    }

    @Test
    public void anyOtherRowActsOnlyAfterTheGate() throws Exception {
        CopywritersActivity page = category(diyMain());
        // Row 1's collect icon is gated: nothing is stored until the ad is chosen.
        Screens.tapRow(page.findViewById(R.id.recycler_copywriters), 1, R.id.qib_item2);
        assertTrue(CopywritersDb.querycollect(0).isEmpty());
        Screens.choose(ShadowDialog.getLatestDialog(), "观看广告");
        assertEquals("经典句子之二", CopywritersDb.querycollect(0).get(0).getTitle());
    }

    @Test
    public void theReadingViewChangesTheTextSizeAndTogglesCollect() throws Exception {
        CopywritersActivity page = category(diyMain());
        Screens.tapRow(page.findViewById(R.id.recycler_copywriters), 0, 0);
        DetailsActivity reading = Screens.follow(page, DetailsActivity.class).get();
        TextView text = reading.findViewById(R.id.tv);
        assertEquals(FIRST_ROW, text.getText().toString().trim());
        float before = text.getTextSize();

        SeekBar size = reading.findViewById(R.id.sb_opacity);
        long now = SystemClock.uptimeMillis();
        // Touches at 90% of the bar's width so the progress moves away from 18, which the next
        // checks rely on.
        float x = size.getWidth() * 0.9f, y = size.getHeight() / 2f;
        size.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at the same spot make a tap, which moves the SeekBar's thumb to that
        // position.
        size.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertNotEquals(18, size.getProgress());
        float scaled = reading.getResources().getDisplayMetrics().scaledDensity;
        // The text size follows the progress in sp: progress times scaledDensity, so 30 at a
        // density of 2 gives 60 px.
        assertEquals(size.getProgress() * scaled, text.getTextSize(), 0.01f);
        assertNotEquals(before, text.getTextSize(), 0.01f);
        // the collect button toggles the text in and out of the collection
        reading.findViewById(R.id.qib11).performClick();
        assertEquals(1, CopywritersDb.querycollect(0).size());
        reading.findViewById(R.id.qib11).performClick();
        assertTrue(CopywritersDb.querycollect(0).isEmpty());
    }

    @Test
    public void aSearchFindsASampleRowAndKeepsTheKeyword() throws Exception {
        MainActivity main = diyMain();
        main.findViewById(R.id.qtv_search).performClick();
        Screens.choose(ShadowDialog.getLatestDialog(), "观看广告");
        CopywritersSearchActivity search = Screens.follow(main, CopywritersSearchActivity.class).get();
        assertFalse(search.findViewById(R.id.refreshHot).isShown());
        EditText keyword = search.findViewById(R.id.et_search);
        keyword.setText("表白");
        // Only an ACTION_UP of Enter is sent, and it alone must start the search.
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        RecyclerView list = search.findViewById(R.id.recycler_copywriters);
        Screens.waitFor("the results", () -> list.getAdapter().getItemCount() > 0);
        assertTrue(rows(list, R.id.tv_item).contains("今天的云很软，适合想念一个人。冬天的第一场雪，落在了想你的窗前。"));
        // The keyword is saved in the search history table.
        assertEquals("表白", LitePal.findAll(SearchModel.class).get(0).getContent());
        Screens.tapRow(list, 0, R.id.qib_item3);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(rows(list, R.id.tv_item).get(0), clipboard.getPrimaryClip().getItemAt(0).getText().toString().trim());

        // A new search page reads the saved history and shows it as one chip.
        CopywritersSearchActivity again = Robolectric.buildActivity(CopywritersSearchActivity.class).setup().get();
        QMUIFloatLayout history = again.findViewById(R.id.qfl_search);
        assertEquals(1, history.getChildCount());
        assertEquals("表白", ((TextView) history.getChildAt(0)).getText().toString());
        // a long press on a keyword asks before deleting it, and starts no search
        View chip = history.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        chip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Advances the looper past the tap and long-press timeouts plus 50 ms so the long press
        // fires before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 50));
        chip.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        Screens.settle();
        // Still one chip and an empty box: the long press only asked, neither deleting nor
        // searching.
        assertEquals(1, history.getChildCount());
        assertEquals("", ((EditText) again.findViewById(R.id.et_search)).getText().toString());
        // Confirming removes the chip and its stored row.
        Screens.choose(ShadowDialog.getLatestDialog(), "确认");
        assertEquals(0, history.getChildCount());
        assertTrue(LitePal.findAll(SearchModel.class).isEmpty());
    }

    @Test
    public void theGateSendsAUserWhoIsNotLoggedInToLogin() throws Exception {
        MainActivity main = diyMain();
        main.findViewById(R.id.qtv_search).performClick();
        Screens.choose(ShadowDialog.getLatestDialog(), "开通会员");
        LoginActivity login = Screens.follow(main, LoginActivity.class).get();
        // The login page is told it was opened for buying, through the isBuy extra.
        assertTrue(login.getIntent().getBooleanExtra("isBuy", false));
        // Login is the only page started; nothing else is queued behind it.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }
}
