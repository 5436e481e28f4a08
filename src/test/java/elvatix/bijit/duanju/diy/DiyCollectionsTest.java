/*
 * Tests the diy version's content pages: the three card readers opened from the home page,
 * collecting a card into the LitePal database and finding it on the favourites page, and the
 * prompt page that writes text behind the ad-or-VIP gate. Each test starts from diyMain, which
 * waits for the home list, and reads the database through LitePal to check what a tap stored.
 */
package elvatix.bijit.duanju.diy;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

import elvatix.bijit.duanju.Screens;
import elvatix.bijit.duanju.diy.activity.DelActivity;
import elvatix.bijit.duanju.diy.activity.MainActivity;
import elvatix.bijit.duanju.diy.activity.ScActivity;
import elvatix.bijit.duanju.diy.empty.mingyanmodel;
import elvatix.bijit.duanju.diy.empty.wenanmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The diy version: quotes, poems and film lines; favourites; offline writing. */
@RunWith(RobolectricTestRunner.class)
public class DiyCollectionsTest {

    @Rule
    public final Screens.FreshProcess fresh = new Screens.FreshProcess();

    private static final String FIRST_QUOTE = "像树一样，向下扎根，向上生长。";
    /**
     * Ids of the text view and the collect button inside each card row, used with rows and tapRow.
     */
    private static final int CARD_TEXT = elvatix.bijit.duanju.R.id.tv1;
    private static final int CARD_COLLECT = elvatix.bijit.duanju.R.id.qib3;

    private MainActivity main;

    @Before
    public void openMain() throws Exception {
        main = DiyShellTest.diyMain();
    }

    /** Taps home button {@code qib} and returns the card reader it opens. */
    private DelActivity openType(int qib) {
        DiyShellTest.page(main, 0).findViewById(qib).performClick();
        return Screens.follow(main, DelActivity.class).get();
    }

    @Test
    public void eachTypeListsItsCardsAndOneIsCollected() {
        int[] buttons = {R.id.qib1, R.id.qib2, R.id.qib3};
        String[] titles = {"名人名言", "经典诗词", "影视台词"};
        String[] firstCards = {FIRST_QUOTE, "山前一夜雨，门外满溪花。", "我们约好了，明年夏天还在这片海边见。"};
        DelActivity cards = openType(R.id.qib1);
        RecyclerView rv = cards.findViewById(R.id.rv);
        // Pulling up on the first type raises the gate, and choosing the ad loads more cards.
        Screens.pullUp(cards.findViewById(R.id.pull_layout), rv);
        Screens.choose(ShadowDialog.getLatestDialog(), "观看广告");
        // Three cards at first plus six loaded by the pull-up gives nine.
        assertEquals(3 + 6, rv.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            cards = openType(buttons[i]);
            assertEquals(titles[i], ((QMUITopBarLayout) cards.findViewById(R.id.topBar)).getTopBar().getTitle().toString());
            List<String> shown = DiyShellTest.rows(cards.findViewById(R.id.rv), CARD_TEXT);
            assertEquals(3, shown.size());
            assertEquals(firstCards[i], shown.get(0));
        }
        // cards now holds the last reader opened, the film-lines one, so its first card is the one
        // collected.
        Screens.tapRow(cards.findViewById(R.id.rv), 0, CARD_COLLECT);
        // The collected film-line card is found in the wenanmodel table, while the quote test
        // below checks mingyanmodel.
        List<wenanmodel> collected = LitePal.where("collect = ?", "1").find(wenanmodel.class);
        assertEquals(1, collected.size());
        assertEquals(firstCards[2], collected.get(0).content);
    }

    @Test
    public void aCollectedQuoteShowsInFavouritesAndCanBeRemoved() {
        DelActivity cards = openType(R.id.qib1);
        Screens.tapRow(cards.findViewById(R.id.rv), 0, CARD_COLLECT);

        DiyShellTest.tabButton(main, 2).performClick();
        Screens.settle();
        // Row 5 of the account list opens the favourites page; with id 0 the row itself is tapped,
        // as in category.
        Screens.tapRow(DiyShellTest.page(main, 2).findViewById(R.id.recycler_mine), 5, 0);
        ScActivity favourites = Screens.follow(main, ScActivity.class).get();
        RecyclerView types = favourites.findViewById(R.id.sctype);
        RecyclerView list = favourites.findViewById(R.id.recycler_copywriters);
        // Type row 1 lists the quotes, the type the collected card came from.
        Screens.tapRow(types, 1, 0);
        assertEquals(Collections.singletonList(FIRST_QUOTE), DiyShellTest.rows(list, R.id.tv_item));

        // The second icon on the favourite removes it from the database; tapping the type again
        // reloads the now empty list.
        Screens.tapRow(list, 0, R.id.qib_item2);
        assertTrue(LitePal.where("collect = ?", "1").find(mingyanmodel.class).isEmpty());
        Screens.tapRow(types, 1, 0);
        assertTrue(DiyShellTest.rows(list, R.id.tv_item).isEmpty());
    }

    @Test
    public void aPromptGivesAGeneratedTextBehindTheGate() {
        DiyShellTest.tabButton(main, 1).performClick();
        Screens.settle();
        View page = DiyShellTest.page(main, 1);
        ((EditText) page.findViewById(R.id.edit)).setText("春天 花开");
        page.findViewById(R.id.yjsc).performClick();
        // Nothing is written until the gate is passed.
        assertEquals("", Screens.text(page, R.id.text_str));

        Screens.choose(ShadowDialog.getLatestDialog(), "观看广告");
        String text = Screens.text(page, R.id.text_str);
        assertTrue(text, text.contains("春天") && text.contains("花开"));
        // qib1 is shown once there is text to act on; the empty-prompt test expects it gone.
        assertEquals(View.VISIBLE, page.findViewById(R.id.qib1).getVisibility());
    }

    @Test
    public void anEmptyPromptIsRefused() {
        DiyShellTest.tabButton(main, 1).performClick();
        Screens.settle();
        View page = DiyShellTest.page(main, 1);
        page.findViewById(R.id.yjsc).performClick();
        Screens.choose(ShadowDialog.getLatestDialog(), "观看广告");
        // The gate comes first even for an empty prompt; only after the ad does the refusal tip
        // appear.
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog()).contains("请输入搜索内容"));
        assertEquals("", Screens.text(page, R.id.text_str));
        assertEquals(View.GONE, page.findViewById(R.id.qib1).getVisibility());
    }
}
