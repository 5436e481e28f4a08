/*
 * Robolectric tests of the main screen's first tab. They cover opening an article in a web view,
 * opening each of three text collections, loading further pages by pulling up, and copying and
 * sharing a row. Each test gets a fresh process through the rule, opens MainActivity on tab 0,
 * drives taps through Screens, and starts each launched activity by hand. Expected list contents
 * are read straight from copywriters.db, so the assertions follow whatever texts that database
 * holds, as long as the sizes checked still fit.
 */
package elvatix.bijit.duanju;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import elvatix.bijit.duanju.activty.ArticleDetailActivity;
import elvatix.bijit.duanju.activty.CopywritersActivity;
import elvatix.bijit.duanju.entity.CopywritersModel;
import elvatix.bijit.duanju.fragment.HomeFrament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tab 精美短文: articles and the three quote collections. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /**
     * Resets static state before and after every test, so pages left registered by an earlier test
     * get none of this one's events.
     */
    @Rule
    public final Screens.FreshProcess fresh = new Screens.FreshProcess();

    private MainActivity main;
    private View home;

    @Before
    public void openHomeTab() throws Exception {
        // Builds and resumes MainActivity, then runs 100 ms of main-looper work, so the tab bar
        // exists before a tab is selected.
        main = Screens.main().get();
        home = Screens.tab(main, 0, HomeFrament.class).requireView();
    }

    @Test
    public void tappingAnArticleShowsItsHtmlInTheWebView() throws Exception {
        // Id 0 taps row 1 itself, not a button inside it; the title asserted below belongs to that
        // row.
        Screens.tapRow(home.findViewById(R.id.list), 1, 0);
        ArticleDetailActivity detail = Screens.follow(main, ArticleDetailActivity.class).get();
        assertEquals("雨后的小路", ((QMUITopBarLayout) detail.findViewById(R.id.topBar)).getTopBar().getTitle().toString());
        ShadowWebView web = shadowOf((WebView) detail.findViewById(R.id.webView));
        // The HTML arrives after background work, so the main looper is polled for up to 10 s
        // before the last loadDataWithBaseURL call is read.
        Screens.waitFor("the article in the web view", () -> web.getLastLoadDataWithBaseURL() != null);
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("一场雨过后，小路上的石板被洗得发亮。"));
        assertEquals("text/html", web.getLastLoadDataWithBaseURL().mimeType);
    }

    @Test
    public void eachCollectionListsTheTextsOfItsType() {
        // The arrays are parallel: button i opens the collection titled titles[i], which lists
        // texts of type types[i].
        int[] buttons = {R.id.qib1, R.id.qib2, R.id.qib3};
        String[] titles = {"心情语录", "文素材", "金句"};
        String[] types = {"伤感", "文艺", "名言"};
        for (int i = 0; i < 3; i++) {
            home.findViewById(buttons[i]).performClick();
            Screens.settle();
            // getNextStartedActivity consumes the intent it returns, so each pass picks up only
            // the activity the latest click started.
            CopywritersActivity list = Screens.follow(main, CopywritersActivity.class).get();
            assertEquals(titles[i], ((QMUITopBarLayout) list.findViewById(R.id.topBar)).getTopBar().getTitle().toString());
            List<String> shown = contents(list);
            // Only a first page of 50 rows is loaded on opening.
            assertEquals(50, shown.size());
            assertEquals(textsOfType(list, types[i]).subList(0, 50), shown);
        }
    }

    @Test
    public void pullingUpLoadsTheNextPageUntilTheLast() {
        home.findViewById(R.id.qib1).performClick();
        Screens.settle();
        CopywritersActivity list = Screens.follow(main, CopywritersActivity.class).get();
        List<String> all = textsOfType(list, "伤感");
        // Needs between one and two pages of 伤感 texts: with 73 texts, the list shows 50, then 73
        // after one pull, then still 73.
        assertTrue(all.size() > 50 && all.size() < 100);
        Screens.pullUp(list.findViewById(R.id.pull_layout), list.findViewById(R.id.recycler_copywriters));
        assertEquals(all, contents(list));
        Screens.pullUp(list.findViewById(R.id.pull_layout), list.findViewById(R.id.recycler_copywriters));
        // A pull past the last page must add neither duplicates nor empty rows.
        assertEquals(all, contents(list));
    }

    @Test
    public void copyPutsTheRowOnTheClipboardAndShareOpensTheChooser() {
        home.findViewById(R.id.qib3).performClick();
        Screens.settle();
        CopywritersActivity list = Screens.follow(main, CopywritersActivity.class).get();
        RecyclerView rows = list.findViewById(R.id.recycler_copywriters);
        List<String> shown = contents(list);

        // Different rows for copy and share make sure each action uses its own row's text.
        Screens.tapRow(rows, 2, R.id.qib_item1);
        ClipboardManager clipboard = (ClipboardManager) main.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(shown.get(2), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog()).contains("复制成功"));

        Screens.tapRow(rows, 3, R.id.qib_item2);
        // Share is checked through the chooser wrapper, whose EXTRA_INTENT holds the ACTION_SEND
        // intent.
        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(shown.get(3), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @SuppressWarnings("unchecked")
    private static List<String> contents(CopywritersActivity list) {
        RecyclerView rows = list.findViewById(R.id.recycler_copywriters);
        List<String> shown = new ArrayList<>();
        // getData is the adapter's data list, so it includes rows loaded but not yet bound to
        // views.
        for (CopywritersModel m : ((BaseQuickAdapter<CopywritersModel, ?>) rows.getAdapter()).getData()) {
            shown.add(m.getContent());
        }
        return shown;
    }

    /** The texts of a type in the app's database, in id order. */
    private static List<String> textsOfType(Context context, String type) {
        List<String> texts = new ArrayList<>();
        // Opens the app's own database file read-only; try-with-resources closes the cursor and
        // the database even if reading throws.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("copywriters.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("select content from copywriters where type = ? order by id", new String[]{type})) {
            while (c.moveToNext()) {
                texts.add(c.getString(0));
            }
        }
        return texts;
    }
}
