/*
 * Opens the home fragment, taps the picks button and checks the list on the ChoicestActivity that
 * opens against the wenan table, read through TaiScreens.query. The list must hold fifty rows
 * whose ids form one consecutive block starting just after a multiple of fifty. Tapping tvll must
 * then switch to the card list, hide the plain list and show the same rows in the same order.
 */
package elvatix.bijit.duanju.tai;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import elvatix.bijit.duanju.R;
import elvatix.bijit.duanju.Screens;
import elvatix.bijit.duanju.diy.empty.CopywriterModel;
import tai.mengzhu.circle.activty.ChoicestActivity;
import tai.mengzhu.circle.fragment.HomeFragment;

import static org.junit.Assert.assertEquals;

/** 文案 home -> 精选: a random page of 50 texts, as a list and as cards. */
@RunWith(RobolectricTestRunner.class)
public class ChoicestTest {

    @Rule
    public final Screens.FreshProcess fresh = new Screens.FreshProcess();

    @Test
    public void picksAreAPageOfTexts() throws Exception {
        FragmentActivity home = Screens.host(new HomeFragment());
        home.findViewById(R.id.choicestButton).performClick();
        ChoicestActivity picks = Screens.follow(home, ChoicestActivity.class).get();
        RecyclerView list = picks.findViewById(R.id.rv_list);
        // The test waits for the adapter to hold rows before reading them; read too early, the
        // list would be empty and the size check would fail.
        Screens.waitFor("the picks", () -> list.getAdapter().getItemCount() > 0);
        List<CopywriterModel> shown = TaiScreens.rows(list);
        assertEquals(50, shown.size());
        long first = shown.get(0).getId();
        assertEquals(1, first % 50); // ids run from 1 without gaps, so a page starts at 50 * page + 1
        List<String> page = TaiScreens.query(picks, "select content from wenan where id between ? and ? order by id",
                String.valueOf(first), String.valueOf(first + 49));
        // The rows are compared in order, so the page must be one unbroken id range kept in id
        // order; for example, a first id of 151 means the rows with ids 151 through 200.
        assertEquals(page, shown.stream().map(CopywriterModel::getContent).collect(Collectors.toList()));

        picks.findViewById(R.id.tvll).performClick(); // the card view
        RecyclerView cards = picks.findViewById(R.id.rv_list2);
        assertEquals(View.VISIBLE, cards.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        // Comparing the two row lists checks that the card view shows the same rows in the same
        // order, not a second random page.
        assertEquals(shown, TaiScreens.rows(cards));
    }
}
