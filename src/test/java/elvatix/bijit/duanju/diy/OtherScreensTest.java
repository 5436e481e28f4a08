/*
 * Drives the diy screens under Robolectric. Each test starts an activity directly with its extras,
 * waits for its list adapter to fill, then taps rows and buttons and checks the records table, the
 * clipboard, the started intents, toasts and dialogs. Helpers start and settle an activity, scroll
 * a list to reach a row's view, read the resource behind an image view, and replay a finger drag
 * so a pull layout loads its next page. Actions gated by the VIP dialog start nothing until
 * watchAd chooses its ad entry, so tests check that nothing started before calling it. Counts from
 * records() assume the table holds only what the test itself saved.
 */
package elvatix.bijit.duanju.diy;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import elvatix.bijit.duanju.App;
import elvatix.bijit.duanju.Screens;
import elvatix.bijit.duanju.diy.activity.AnthologyActivity;
import elvatix.bijit.duanju.diy.activity.ChoicestActivity;
import elvatix.bijit.duanju.diy.activity.ChoicestDetailActivity;
import elvatix.bijit.duanju.diy.activity.CopywritersActivity;
import elvatix.bijit.duanju.diy.activity.CopywritersTypeActivity;
import elvatix.bijit.duanju.diy.activity.Deltails1Activity;
import elvatix.bijit.duanju.diy.activity.Deltails2Activity;
import elvatix.bijit.duanju.diy.activity.DeltailsActivity;
import elvatix.bijit.duanju.diy.activity.DetailActivity;
import elvatix.bijit.duanju.diy.activity.SearchResultActivity;
import elvatix.bijit.duanju.diy.activity.ShareDetailActivity;
import elvatix.bijit.duanju.diy.empty.CopywriterModel;
import elvatix.bijit.duanju.diy.empty.HomeItemModel;
import elvatix.bijit.duanju.diy.empty.RecordModel;
import elvatix.bijit.duanju.diy.empty.ReviewModel;
import elvatix.bijit.duanju.diy.util.CopywritersDb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The diy screens started by an explicit intent: picks, card pagers, full search, share card, records. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    /**
     * Applied around every test; the exact record counts asserted below depend on no records
     * surviving from an earlier test.
     */
    @Rule
    public final Screens.FreshProcess fresh = new Screens.FreshProcess();

    @Test
    public void picksShowAsListOrCardsAndAnEntryOpensItsTextsWithTheFirstRowFree() throws Exception {
        ChoicestActivity picks = start(ChoicestActivity.class, new Intent());
        RecyclerView list = picks.findViewById(R.id.rv_list);
        RecyclerView cards = picks.findViewById(R.id.rv_list2);
        // The picks are not in the adapter when start returns, so the test polls for them instead
        // of reading the count at once.
        Screens.waitFor("the picks", () -> list.getAdapter().getItemCount() > 0);
        List<CopywriterModel> shown = data(list);
        assertEquals(50, shown.size());
        assertEquals(shown.get(0).getContent(), Screens.text(row(list, 0), R.id.item_tv));

        // Collecting a pick in the list is not gated: the record appears without watchAd.
        Screens.tapRow(list, 0, R.id.item_ib_clt);
        Screens.waitFor("the collected pick", () -> records().size() == 1);
        assertEquals(shown.get(0).getId(), records().get(0).getDataId());
        // The icon is read from the row after it is bound again, which shows that the adapter
        // refreshed the collected state.
        Screens.waitFor("the collected icon", () -> icon(row(list, 0), R.id.item_ib_clt) == R.mipmap.icon_clt_checked);

        // tvll switches to the cards and tvyd switches back; the cards read the same records, so
        // card 0 shows the pick collected in the list, and tapping it there deletes the only
        // record.
        picks.findViewById(R.id.tvll).performClick();
        Screens.settle();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, cards.getVisibility());
        assertEquals(View.VISIBLE, picks.findViewById(R.id.tvtip).getVisibility());
        assertEquals(R.mipmap.icon_clt_checked, icon(row(cards, 0), R.id.ib_collect));
        Screens.tapRow(cards, 0, R.id.ib_collect);
        Screens.waitFor("the pick no longer collected", () -> records().isEmpty());
        Screens.tapRow(cards, 1, R.id.ib_copy);
        assertEquals(shown.get(1).getContent(), clipboard());
        Screens.tapRow(cards, 2, R.id.ib_share);
        // The share screen gets the whole model under "Model"; only the id is compared.
        assertEquals(shown.get(2).getId(), started(picks, ShareDetailActivity.class).<CopywriterModel>getParcelableExtra("Model").getId());

        picks.findViewById(R.id.tvyd).performClick();
        Screens.settle();
        assertEquals(View.VISIBLE, list.getVisibility());
        Screens.tapRow(list, 3, R.id.item_ib_copy);
        assertEquals(shown.get(3).getContent(), clipboard());

        // an entry of a category (its model carries type2) with its related texts
        CopywriterModel entry = CopywritersDb.queryByType1List("情感文案", 0, 10).get(0);
        ChoicestDetailActivity detail = start(ChoicestDetailActivity.class, new Intent().putExtra("Model", entry));
        RecyclerView texts = detail.findViewById(R.id.rv_list);
        // Exactly two texts share the entry's type2 and title, which the loop checks one by one.
        Screens.waitFor("the related texts", () -> texts.getAdapter().getItemCount() == 2);
        List<CopywriterModel> related = data(texts);
        for (CopywriterModel text : related) {
            assertEquals(entry.getType2(), text.getType2());
            assertEquals(entry.getTitle(), text.getTitle());
        }
        Screens.tapRow(texts, 0, R.id.item_ib_clt);
        Screens.waitFor("the first text collected", () -> records().size() == 1);
        assertEquals(related.get(0).getId(), records().get(0).getDataId());

        // Opening a text is gated: nothing starts until the ad is chosen, then DeltailsActivity
        // gets the tapped position 1 and the whole list of 2.
        Screens.tapRow(texts, 1, 0);
        assertNull(shadowOf(detail).peekNextStartedActivity());
        watchAd();
        Intent cardsOf = started(detail, DeltailsActivity.class);
        assertEquals(1, cardsOf.getIntExtra("position", -1));
        assertEquals(2, cardsOf.getParcelableArrayListExtra("list").size());
    }

    @Test
    public void subCategoryTitlesAndTheCardPagerOfATitle() throws Exception {
        HomeItemModel item = new HomeItemModel("icon_show_", 1, "情感文案", "Happy", "开心");
        CopywritersTypeActivity type = start(CopywritersTypeActivity.class, new Intent().putExtra("Model", item));
        assertEquals("开心", Screens.text(type.getWindow().getDecorView(), R.id.tv_title));
        RecyclerView titles = type.findViewById(R.id.recycler_copywriters_type);
        Screens.waitFor("the titles", () -> titles.getAdapter().getItemCount() > 0);
        // The titles are compared as sets, so the order the adapter shows them in is not checked.
        assertEquals(new HashSet<>(Arrays.asList("开心短句", "开心精选")), new HashSet<>(data(titles)));
        Screens.tapRow(titles, 1, 0);
        // The tapped title travels to CopywritersActivity in the HomeItemModel's titleDetails.
        assertEquals(data(titles).get(1), started(type, CopywritersActivity.class).<HomeItemModel>getParcelableExtra("Model").getTitleDetails());

        // the texts of one title as cards (a model of CopywritersDb.queryTitle, which carries type2)
        CopywriterModel title = CopywritersDb.queryTitle("情感文案", "开心", 0, 100).get(0);
        Deltails2Activity byTitle = start(Deltails2Activity.class, new Intent().putExtra("Model", title));
        RecyclerView list = byTitle.findViewById(R.id.rv_list2);
        Screens.waitFor("the texts of the title", () -> list.getAdapter().getItemCount() == 2);
        List<CopywriterModel> texts = data(list);
        assertEquals(texts.get(1).getContent(), Screens.text(row(list, 1), R.id.item_type));
        Screens.tapRow(list, 1, 0);
        // Opening a card from the title list is not gated: follow finds the pager without any
        // watchAd.
        DeltailsActivity pager = Screens.follow(byTitle, DeltailsActivity.class).get();
        RecyclerView cards = pager.findViewById(R.id.rv_list2);
        assertEquals(texts.get(1).getContent(), Screens.text(row(cards, 1), R.id.item_tv_intro));

        Screens.tapRow(cards, 1, R.id.ib_copy);
        assertEquals(texts.get(1).getContent(), clipboard());
        Screens.tapRow(cards, 1, R.id.ib_collect);
        Screens.waitFor("the collected card", () -> records().size() == 1);
        RecordModel record = records().get(0);
        assertEquals(texts.get(1).getId(), record.getDataId());
        // A card collected here is stored with data type 2, and its title holds the text's
        // content.
        assertEquals(2, record.getDataType());
        assertEquals(texts.get(1).getContent(), record.getTitle());
        Screens.waitFor("the collected icon", () -> icon(row(cards, 1), R.id.ib_collect) == R.mipmap.icon_clt_checked);
        // A second tap on the same card deletes the record again.
        Screens.tapRow(cards, 1, R.id.ib_collect);
        Screens.waitFor("the card no longer collected", () -> records().isEmpty());
        Screens.tapRow(cards, 1, R.id.ib_share);
        assertEquals(texts.get(1).getId(), started(pager, ShareDetailActivity.class).<CopywriterModel>getParcelableExtra("Model").getId());
    }

    @Test
    public void searchPagesOverTheThreeTablesAndEveryActionIsGated() throws Exception {
        // a famous word (table famous_words, id 8) collected before; the wenan text with id 8 is not
        RecordModel earlier = new RecordModel();
        earlier.setDataId(8);
        earlier.setDataType(6);
        earlier.setTitle("心静则事明，事明则路宽。");
        earlier.save();

        SearchResultActivity search = start(SearchResultActivity.class, new Intent().putExtra("name", "路"));
        RecyclerView list = search.findViewById(R.id.recycler_copywriters);
        Screens.waitFor("the results", () -> list.getAdapter().getItemCount() > 0);
        List<CopywriterModel> found = data(list);
        // The first page holds 12 results from three tables: by the check below, rows 0 to 9 have
        // type 2, row 10 type 10 and row 11 type 6.
        assertEquals(12, found.size());
        for (int i = 0; i < found.size(); i++) {
            assertTrue(found.get(i).getContent(), found.get(i).getContent().contains("路") || found.get(i).getTitle().contains("路"));
            CopywriterModel m = found.get(i);
            // Only the pair of id 8 and type 6 counts as collected; row 1 also has id 8 but type 2
            // and must show the plain icon.
            boolean collected = m.getId() == 8 && m.getDataType() == 6;
            assertEquals(i < 10 ? 2 : i == 10 ? 10 : 6, m.getDataType());
            assertEquals(collected ? R.mipmap.icon_clt_checked : R.mipmap.icon_clt, icon(row(list, i), R.id.item_ib_clt));
        }
        assertEquals(8, found.get(1).getId()); // the wenan text with the same id shows as not collected

        // Pulling up loads the next page, which here brings the list from 12 to 22 rows.
        pullUp(search.findViewById(R.id.pull_layout), list);
        assertEquals(22, list.getAdapter().getItemCount());

        // Collecting a search result is gated: the count stays at the one earlier record until the
        // ad is chosen, and the new record comes second.
        Screens.tapRow(list, 0, R.id.item_ib_clt);
        assertEquals(1, records().size());
        watchAd();
        Screens.waitFor("the collected result", () -> records().size() == 2);
        assertEquals(found.get(0).getId(), records().get(1).getDataId());

        // Opening is gated too; the pager gets position 2 and all 22 rows loaded so far, not just
        // the first page.
        Screens.tapRow(list, 2, 0);
        assertNull(shadowOf(search).peekNextStartedActivity());
        watchAd();
        Intent cards = started(search, DeltailsActivity.class);
        assertEquals(2, cards.getIntExtra("position", -1));
        assertEquals(22, cards.getParcelableArrayListExtra("list").size());

        // A word matching nothing shows tv_no_data and leaves the list at zero rows.
        SearchResultActivity none = start(SearchResultActivity.class, new Intent().putExtra("name", "无此词"));
        Screens.waitFor("the empty result", () -> none.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) none.findViewById(R.id.recycler_copywriters)).getAdapter().getItemCount());
    }

    @Test
    public void aShareCardIsRenderedOnTheChosenTemplateSavedAndShared() throws Exception {
        CopywriterModel text = CopywritersDb.queryPage(0, 3).get(2);
        ShareDetailActivity share = start(ShareDetailActivity.class, new Intent().putExtra("Model", text));
        View root = share.getWindow().getDecorView();
        // Both templates 1 and 3 show the text before any template is chosen.
        assertEquals(text.getContent(), Screens.text(root, R.id.item_tv_intro1));
        assertEquals(text.getContent(), Screens.text(root, R.id.item_tv_intro3));

        RecyclerView templates = share.findViewById(R.id.rv_model);
        // Choosing template index 2 shows only scr_temp3 and swaps that row's icon to its selected
        // image, while row 0 keeps its plain one.
        Screens.tapRow(templates, 2, 0);
        int[] shown = {R.id.scr_temp1, R.id.scr_temp2, R.id.scr_temp3, R.id.scr_temp4};
        for (int i = 0; i < 4; i++) {
            assertEquals(i == 2 ? View.VISIBLE : View.GONE, share.findViewById(shown[i]).getVisibility());
        }
        assertEquals(R.mipmap.mb3_sel, icon(row(templates, 2), R.id.item_img));
        assertEquals(R.mipmap.mb1_nor, icon(row(templates, 0), R.id.item_img));

        File dir = new File(App.getContext().getImgPath());
        share.findViewById(R.id.top_bar_right_image).performClick();
        Screens.settle();
        // Saving is gated: the image folder is still empty after the tap and before the ad.
        assertEquals(0, dir.list().length);
        watchAd();
        Screens.waitFor("the share sheet", () -> shadowOf(share).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        // The shared stream points at the one PNG just saved, judged by its name ending.
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(saved[0].getName()));
        // The saved bitmap is as wide as clt_temp3, so it is rendered from the chosen template's
        // view.
        assertEquals(share.findViewById(R.id.clt_temp3).getWidth(), BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
    }

    @Test
    public void collectedRecordsPageOpenAsCardsAndTheDetailPagerKeepsHistory() throws Exception {
        // Twelve texts are saved as records in query order.
        List<CopywriterModel> texts = CopywritersDb.queryPage(0, 12);
        for (CopywriterModel text : texts) {
            RecordModel.cloneModel(text).save();
        }
        AnthologyActivity anthology = start(AnthologyActivity.class, new Intent());
        RecyclerView list = anthology.findViewById(R.id.rv_data);
        Screens.waitFor("the records", () -> list.getAdapter().getItemCount() > 0);
        // The first page holds 10 records, newest first, so row 0 is texts[11].
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(texts.get(11).getContent(), Screens.text(row(list, 0), R.id.item_tv));
        Screens.tapRow(list, 0, R.id.item_ib_clt);
        // Uncollecting in the list deletes the record and the row, so row 0 becomes texts[10].
        Screens.waitFor("the record deleted", () -> records().size() == 11 && list.getAdapter().getItemCount() == 9);
        assertEquals(texts.get(10).getContent(), Screens.text(row(list, 0), R.id.item_tv));
        // With 11 records left and 9 rows shown, the next page starts at offset 9 and adds the
        // last 2, giving 11.
        pullUp(anthology.findViewById(R.id.pull_layout), list); // the next page starts after the rows shown
        assertEquals(11, list.getAdapter().getItemCount());

        // Row 1 is texts[9]; opening the cards from the records list is not gated.
        Screens.tapRow(list, 1, 0);
        Deltails1Activity cards = Screens.follow(anthology, Deltails1Activity.class).get();
        RecyclerView pager = cards.findViewById(R.id.rv_list2);
        String second = texts.get(9).getContent();
        assertEquals(second, Screens.text(row(pager, 1), R.id.item_tv_intro));
        Screens.tapRow(pager, 1, R.id.ib_copy);
        assertEquals(second, clipboard());
        Screens.tapRow(pager, 1, R.id.ib_share);
        assertEquals(second, started(cards, ShareDetailActivity.class).<CopywriterModel>getParcelableExtra("Model").getContent());
        // In this pager the collect button deletes the record: 10 records and 10 cards remain.
        Screens.tapRow(pager, 1, R.id.ib_collect);
        Screens.waitFor("the card deleted", () -> records().size() == 10 && pager.getAdapter().getItemCount() == 10);
        for (RecordModel r : records()) {
            assertFalse(second.equals(r.getTitle()));
        }
        // The records list reloads its first page, now all 10 records, so texts[9] is gone and
        // texts[8] moves up to row 1.
        Screens.waitFor("the records reloaded", () -> list.getAdapter().getItemCount() == 10);
        assertEquals(texts.get(10).getContent(), Screens.text(row(list, 0), R.id.item_tv));
        assertEquals(texts.get(8).getContent(), Screens.text(row(list, 1), R.id.item_tv));

        // the detail pager over a list of texts
        ArrayList<CopywriterModel> five = new ArrayList<>(CopywritersDb.queryPage(1, 5));
        DetailActivity detail = start(DetailActivity.class, new Intent().putExtra("position", 0).putParcelableArrayListExtra("list", five));
        ViewPager2 pages = detail.findViewById(R.id.viewPager);
        // Opening the pager at position 0 stores one ReviewModel for that text.
        assertEquals(1, LitePal.findAll(ReviewModel.class).size());
        assertEquals(five.get(0).getId(), LitePal.findAll(ReviewModel.class).get(0).getDataId());

        detail.findViewById(R.id.ib_copy).performClick();
        assertEquals(five.get(0).getContent(), clipboard());
        assertEquals("复制完成~", ShadowToast.getTextOfLatestToast());
        // Collecting here is not gated; the new record is the eleventh, at index 10.
        detail.findViewById(R.id.ib_clt).performClick();
        Screens.waitFor("the collected page", () -> records().size() == 11);
        assertEquals(five.get(0).getId(), records().get(10).getDataId());
        Screens.waitFor("the collected icon", () -> icon(detail.getWindow().getDecorView(), R.id.ib_clt) == R.mipmap.icon_clt_checked);
        detail.findViewById(R.id.ib_share).performClick();
        assertEquals(five.get(0).getId(), started(detail, ShareDetailActivity.class).<CopywriterModel>getParcelableExtra("Model").getId());
        detail.findViewById(R.id.ib_save_img).performClick();
        // The file name comes from the text's id: for id 5, 1 + 5 % 200 = 6, giving
        // icon_show_06.png; id 200 gives icon_show_01.png.
        File image = new File(App.getContext().getImgPath(), "icon_show_" + String.format("%02d", 1 + five.get(0).getId() % 200) + ".png");
        Screens.waitFor("the saved image", () -> Screens.texts(ShadowDialog.getLatestDialog()).contains("下载成功~"));
        assertEquals(48, BitmapFactory.decodeFile(image.getPath()).getWidth());

        // Moving to page 2 stores a second review.
        pages.setCurrentItem(2, false);
        Screens.settle();
        assertEquals(2, LitePal.findAll(ReviewModel.class).size());
        // Page 3 is refused: the pager stays on page 2 and offers the ad; the dialog is dismissed
        // without choosing it.
        pages.setCurrentItem(3, false);
        Screens.settle();
        assertEquals(2, pages.getCurrentItem());
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog()).contains("观看广告"));
        ShadowDialog.getLatestDialog().dismiss();

        // Back returns RESULT_OK with all 5 texts; only the first, collected above, has its flag
        // set.
        detail.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        ArrayList<CopywriterModel> back = shadowOf(detail).getResultIntent().getParcelableArrayListExtra("list");
        assertEquals(5, back.size());
        assertTrue(back.get(0).isHasCollect());
        assertFalse(back.get(1).isHasCollect());
    }

    // ---- helpers ----

    static <T extends Activity> T start(Class<T> screen, Intent extras) {
        // The extras are copied onto an explicit intent for the screen, setup runs the activity up
        // to resumed, and settle runs the work it posted.
        T activity = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras)).setup().get();
        Screens.settle();
        return activity;
    }

    /** Chooses the ad in the VIP dialog a gated action shows (the ad stand-in fails at once, so the action runs). */
    static void watchAd() {
        // The precondition is that a gated action has just shown the dialog; otherwise the
        // assertion fails here.
        Dialog vip = ShadowDialog.getLatestDialog();
        assertTrue(vip.isShowing());
        Screens.choose(vip, "观看广告");
    }

    /** The intent of the screen {@code from} started last. */
    private static Intent started(Activity from, Class<? extends Activity> screen) {
        // getNextStartedActivity removes the intent it returns, so each call checks a different
        // start, and the class name must match the expected screen.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started from " + from.getClass().getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the text of the first item of the primary clip; a test calls this only after a
        // copy button.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> data(RecyclerView list) {
        // The cast is unchecked and holds only for lists whose adapter is a BaseQuickAdapter.
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    private static View row(RecyclerView list, int position) {
        // A view holder exists only for a row that is laid out, so the list is scrolled and
        // settled first; otherwise findViewHolderForAdapterPosition would return null.
        list.scrollToPosition(position);
        Screens.settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The resource the image view shows. */
    private static int icon(View root, int id) {
        // getCreatedFromResId gives the resource the drawable was loaded from, which is how the
        // selected and plain icons are told apart.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static List<RecordModel> records() {
        return LitePal.findAll(RecordModel.class);
    }

    /** Drags the list up past its end, as a finger does, and lets go; waits for the page it loads. */
    private static void pullUp(QMUIPullLayout pull, RecyclerView rows) throws InterruptedException {
        int before = rows.getAdapter().getItemCount();
        // The drag must begin at the last row so the pull layout sees the list already at its end.
        rows.scrollToPosition(before - 1);
        Screens.settle();
        // Replays the nested scroll calls of a touch drag: start and accept, then 20 steps of 30
        // px left unconsumed, 600 px in total past the end, then stop, which releases the pull.
        pull.onStartNestedScroll(rows, rows, ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
        pull.onNestedScrollAccepted(rows, rows, ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
        for (int i = 0; i < 20; i++) {
            pull.onNestedScroll(rows, 0, 0, 0, 30, ViewCompat.TYPE_TOUCH, new int[2]);
        }
        pull.onStopNestedScroll(rows, ViewCompat.TYPE_TOUCH);
        // Returns only once the adapter has more rows than before the drag.
        Screens.waitFor("the next page", () -> rows.getAdapter().getItemCount() > before);
    }
}
