/*
 * Walks the search path from the home fragment. On the search screen the refresh control must be
 * shown, and Enter on the input must put the keyword at the top of the history and start
 * SearchResultActivity. Every result row must contain the keyword, and one of them must be LINE
 * with its title and an unset collection flag. Tapping that row opens the details pager, which
 * must hold LINE at the same index and open scrolled to it.
 */
package elvatix.bijit.duanju.tai;

import android.view.KeyEvent;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import elvatix.bijit.duanju.R;
import elvatix.bijit.duanju.Screens;
import elvatix.bijit.duanju.diy.empty.CopywriterModel;
import elvatix.bijit.duanju.diy.empty.RecordModel;
import tai.mengzhu.circle.activty.CopywritersSearchActivity;
import tai.mengzhu.circle.activty.DeltailsActivity;
import tai.mengzhu.circle.activty.SearchResultActivity;
import tai.mengzhu.circle.fragment.HomeFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 文案 home -> search: a keyword finds a sample line among texts, lines and quotes, and opens it. */
@RunWith(RobolectricTestRunner.class)
public class CopywritersSearchTest {

    @Rule
    public final Screens.FreshProcess fresh = new Screens.FreshProcess();

    private static final String LINE = "别回头，往前走，灯就在前面。";

    @Test
    public void aSearchFindsTheSampleLine() throws Exception {
        // a collected text whose id is the line's id, in another table
        RecordModel collected = new RecordModel();
        collected.setDataId(2);
        collected.setDataType(2);
        collected.save();
        FragmentActivity home = Screens.host(new HomeFragment());
        assertFalse(home.findViewById(R.id.qib1).isShown());
        home.findViewById(R.id.searchButton).performClick();
        CopywritersSearchActivity search = TaiScreens.open(home, CopywritersSearchActivity.class);
        assertTrue(search.findViewById(R.id.refreshHot).isShown());
        EditText input = search.findViewById(R.id.et_search);
        input.setText("灯");
        // Only the key release is dispatched, so the screen must start the search on ACTION_UP of
        // Enter alone.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // Index 0 of the history adapter must be the keyword just entered.
        assertEquals("灯", ((BaseQuickAdapter<?, ?>) ((RecyclerView) search.findViewById(R.id.historyList)).getAdapter()).getItem(0));

        SearchResultActivity result = Screens.follow(search, SearchResultActivity.class).get();
        RecyclerView rows = result.findViewById(R.id.recycler_copywriters);
        Screens.waitFor("the results", () -> rows.getAdapter().getItemCount() > 0);
        List<CopywriterModel> found = TaiScreens.rows(rows);
        // at stays -1 unless LINE is among the rows, and every row is checked for the keyword, so
        // one row without it fails the test.
        int at = -1;
        for (int i = 0; i < found.size(); i++) {
            assertTrue(found.get(i).getContent().contains("灯"));
            if (found.get(i).getContent().equals(LINE)) {
                at = i;
            }
        }
        assertTrue("the line is found", at >= 0);
        assertEquals(11, found.size()); // a page of texts, and the one line
        assertEquals("《夜行列车》", found.get(at).getTitle());
        // LINE has the same id as the saved record but comes from another table, so this flag is
        // false only if the collection check compares the data type as well as the id.
        assertFalse(found.get(at).isHasCollect());

        // The row is tapped at its own index, and the pager must show LINE at that same index,
        // which holds only if the pager gets the results in the order shown.
        Screens.tapRow(rows, at, 0);
        DeltailsActivity details = TaiScreens.open(result, DeltailsActivity.class);
        RecyclerView pages = details.findViewById(R.id.rv_list2);
        assertEquals(LINE, TaiScreens.rows(pages).get(at).getContent());
        // A first visible position equal to at means the pager opened already scrolled to the
        // tapped row, not at the top.
        assertEquals(at, ((LinearLayoutManager) pages.getLayoutManager()).findFirstVisibleItemPosition());
    }
}
