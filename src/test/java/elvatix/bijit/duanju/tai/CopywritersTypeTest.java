/*
 * Drives the type screens from the home fragment. The first test picks a category and a type and
 * checks the title list. It then switches to a tab with no texts and on to another tab, and opens
 * one title's cards, which are compared with the wenan rows of that type2 and title in id order.
 * Last, it opens one card in the pager and checks the pager starts at the tapped position. The
 * second test checks that pulling up on the title list appends a second page of ten distinct
 * titles after the unchanged first ten. titles and contents map the rows of a list to their titles
 * or texts.
 */
package elvatix.bijit.duanju.tai;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import elvatix.bijit.duanju.R;
import elvatix.bijit.duanju.Screens;
import elvatix.bijit.duanju.diy.empty.CopywriterModel;
import tai.mengzhu.circle.activty.CopywritersTypeActivity;
import tai.mengzhu.circle.activty.Deltails2Activity;
import tai.mengzhu.circle.activty.DeltailsActivity;
import tai.mengzhu.circle.fragment.HomeFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** 文案 home -> a type: its titles, page by page; a title's cards; a card in the pager. */
@RunWith(RobolectricTestRunner.class)
public class CopywritersTypeTest {

    @Rule
    public final Screens.FreshProcess fresh = new Screens.FreshProcess();

    /**
     * Set in openHome before each test, so each test starts from a newly hosted home fragment.
     */
    private FragmentActivity home;

    @Before
    public void openHome() throws Exception {
        home = Screens.host(new HomeFragment());
    }

    @Test
    public void aTypeListsItsTitlesAndOpensTheCards() throws Exception {
        Screens.tapRow(home.findViewById(R.id.recycler_type), 1, 0); // 日常文案
        Screens.tapRow(home.findViewById(R.id.recycler_home), 0, 0); // 早安
        CopywritersTypeActivity type = TaiScreens.open(home, CopywritersTypeActivity.class);
        RecyclerView titles = type.findViewById(R.id.copywriterList);
        // The wait polls until the list holds exactly these two titles in this order.
        Screens.waitFor("the titles", () -> titles(titles).equals(Arrays.asList("早安短句", "早安精选")));
        // Once the titles are shown, no loading dialog may still be showing; a null latest dialog
        // also passes, so the screen need not have shown one.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertFalse(loading != null && loading.isShowing());

        RecyclerView tabs = type.findViewById(R.id.typeTabs);
        Screens.tapRow(tabs, 2, 0); // 美食: no texts
        // A tab with no texts must end with an empty adapter, not keep the titles of the tab
        // before it.
        Screens.waitFor("an empty list", () -> titles.getAdapter().getItemCount() == 0);
        Screens.tapRow(tabs, 1, 0); // 晚安
        Screens.waitFor("the titles of 晚安", () -> titles(titles).equals(Arrays.asList("晚安短句", "晚安精选")));

        // The second title, 晚安精选, matches the title used in the query below.
        Screens.tapRow(titles, 1, 0);
        Deltails2Activity cards = TaiScreens.open(type, Deltails2Activity.class);
        RecyclerView cardList = cards.findViewById(R.id.rv_list2);
        // The expected cards come straight from the database file in id order, and the card list
        // must keep that order.
        List<String> expected = TaiScreens.query(cards, "select content from wenan where type2 = ? and title = ? order by id",
                "晚安", "晚安精选");
        Screens.waitFor("the cards", () -> contents(cardList).equals(expected));

        // Tapping the second card must open a pager that lists every card of the title and starts
        // at index 1, the card tapped.
        Screens.tapRow(cardList, 1, 0);
        DeltailsActivity pager = Screens.follow(cards, DeltailsActivity.class).get();
        RecyclerView pages = pager.findViewById(R.id.rv_list2);
        assertEquals(expected, contents(pages));
        assertEquals(1, ((LinearLayoutManager) pages.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void pullingUpAddsTheNextPageOfTitles() throws Exception {
        Screens.tapRow(home.findViewById(R.id.recycler_home), 5, 0); // 自媒体文案, 网易云
        CopywritersTypeActivity type = TaiScreens.open(home, CopywritersTypeActivity.class);
        RecyclerView titles = type.findViewById(R.id.copywriterList);
        // The wait is for exactly 10 rows, so it also times out if the screen loads more than one
        // page at once.
        Screens.waitFor("the first page", () -> titles.getAdapter().getItemCount() == 10);
        List<String> first = titles(titles);
        Screens.pullUp(type.findViewById(R.id.pull_layout), titles);
        Screens.waitFor("the second page", () -> titles.getAdapter().getItemCount() == 20);
        List<String> both = titles(titles);
        // The first ten titles must be unchanged and in place, and all twenty distinct, so the
        // next page neither reloads the first page nor repeats titles.
        assertEquals(first, both.subList(0, 10));
        assertEquals(20, new HashSet<>(both).size());
    }

    private static List<String> titles(RecyclerView list) {
        return TaiScreens.rows(list).stream().map(CopywriterModel::getTitle).collect(Collectors.toList());
    }

    private static List<String> contents(RecyclerView list) {
        return TaiScreens.rows(list).stream().map(CopywriterModel::getContent).collect(Collectors.toList());
    }
}
