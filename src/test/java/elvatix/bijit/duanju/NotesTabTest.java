/*
 * Robolectric tests of the main screen's third tab, which counts and lists notes in four
 * categories and opens AddcaipuActivity to add or edit one. Notes are either seeded through
 * LitePal before the tab opens or written through the editor, and the tests then check the
 * per-category counts, the filtered list, and the stored rows. Lifecycles are driven by hand:
 * openEditor stops the main screen and keeps the editor's controller in a field, and backToMain
 * destroys that last opened editor and restarts the main screen.
 */
package elvatix.bijit.duanju;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import elvatix.bijit.duanju.activty.AddcaipuActivity;
import elvatix.bijit.duanju.entity.BijiModel;
import elvatix.bijit.duanju.fragment.Tab3Frament;
import tai.mengzhu.circle.adapter.NoteAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tab 笔记: notes by category, written and edited in AddcaipuActivity. */
@RunWith(RobolectricTestRunner.class)
public class NotesTabTest {

    @Rule
    public final Screens.FreshProcess fresh = new Screens.FreshProcess();

    private ActivityController<MainActivity> main;
    private View page;
    private ActivityController<AddcaipuActivity> editor;

    private void openNotesTab() {
        main = Screens.main();
        page = Screens.tab(main.get(), 2, Tab3Frament.class).requireView();
    }

    @Test
    public void aNoteWithAPictureIsSavedAndListedUnderItsCategory() throws Exception {
        openNotesTab();
        // A fresh process starts with no notes.
        assertEquals(0, notes().getData().size());
        AddcaipuActivity add = openEditor(() -> page.findViewById(R.id.qibadd).performClick());
        ((EditText) add.findViewById(R.id.input)).setText("买菜：西红柿两个");
        add.findViewById(R.id.rb2).performClick();

        File picture = new File(add.getCacheDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Any small file will do, as the test checks only that its path is stored and that the
            // row shows one picture.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        // rv1 must grow to two items once the picked file comes back.
        Screens.tapRow(add.findViewById(R.id.rv1), 0, 0);
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        assertNotNull("no picker", pick);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // Delivers the file's Uri to the editor as the system picker would.
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Screens.settle();
        assertEquals(2, ((RecyclerView) add.findViewById(R.id.rv1)).getAdapter().getItemCount());

        save(add);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        backToMain();

        // rb2 put the note in category 2, so tvnum2 counts it while tvnum1 stays 0.
        assertEquals("0", Screens.text(page, R.id.tvnum1));
        assertEquals("1", Screens.text(page, R.id.tvnum2));
        // The list still shows category 1, so the new note appears only after iv2 selects category
        // 2.
        assertEquals(0, notes().getData().size());
        page.findViewById(R.id.iv2).performClick();
        Screens.settle();
        BijiModel note = notes().getData().get(0);
        assertEquals("买菜：西红柿两个", note.content);
        assertEquals(picture.getAbsolutePath(), note.image);
        RecyclerView.ViewHolder row = list().findViewHolderForAdapterPosition(0);
        assertEquals("买菜：西红柿两个", Screens.text(row.itemView, R.id.tv3));
        assertEquals(1, ((RecyclerView) row.itemView.findViewById(R.id.rv)).getAdapter().getItemCount());
    }

    @Test
    public void categoriesFilterTheListAndCountTheirNotes() {
        // One note each in categories 1 and 2, two in 3 and none in 4, matching the counts
        // asserted below.
        note("一", 1);
        note("二", 2);
        note("三", 3);
        note("另一个三", 3);
        openNotesTab();
        assertEquals("1", Screens.text(page, R.id.tvnum1));
        assertEquals("1", Screens.text(page, R.id.tvnum2));
        assertEquals("2", Screens.text(page, R.id.tvnum3));
        assertEquals("0", Screens.text(page, R.id.tvnum4));
        // The tab opens on category 1, whose only note is 一.
        assertEquals("一", notes().getData().get(0).content);
        page.findViewById(R.id.iv3).performClick();
        Screens.settle();
        assertEquals(2, notes().getData().size());
        for (BijiModel m : notes().getData()) {
            assertEquals(3, m.type);
        }
        page.findViewById(R.id.iv4).performClick();
        Screens.settle();
        assertEquals(0, notes().getData().size());
        // Category 4 has no notes, so the adapter shows its empty view.
        assertTrue(notes().hasEmptyView());
    }

    @Test
    public void editingANoteKeepsOneRowAndItsCategoryUntilAnotherIsPicked() {
        note("旧的内容", 2);
        openNotesTab();
        page.findViewById(R.id.iv2).performClick();
        RecyclerView list = list();
        Screens.settle();
        // list is taken into a local first because the lambda needs an effectively final variable.
        AddcaipuActivity edit = openEditor(() -> Screens.tapRow(list, 0, 0));
        EditText input = edit.findViewById(R.id.input);
        assertEquals("旧的内容", input.getText().toString());
        assertTrue(((RadioButton) edit.findViewById(R.id.rb2)).isChecked());
        input.setText("新的内容");
        save(edit);
        backToMain();
        List<BijiModel> all = LitePal.findAll(BijiModel.class);
        // Still one row: saving an opened note updates it instead of adding another.
        assertEquals(1, all.size());
        assertEquals("新的内容", all.get(0).content);
        assertEquals(2, all.get(0).type);
        assertEquals("0", Screens.text(page, R.id.tvnum1));
        assertEquals("1", Screens.text(page, R.id.tvnum2));

        edit = openEditor(() -> Screens.tapRow(list, 0, 0));
        edit.findViewById(R.id.rb3).performClick();
        save(edit);
        backToMain();
        // Picking rb3 moves the note, so the counts shift from category 2 to category 3.
        assertEquals(3, LitePal.findAll(BijiModel.class).get(0).type);
        assertEquals("0", Screens.text(page, R.id.tvnum2));
        assertEquals("1", Screens.text(page, R.id.tvnum3));
    }

    @Test
    public void emptyTextIsRefused() {
        openNotesTab();
        AddcaipuActivity add = openEditor(() -> page.findViewById(R.id.qibadd).performClick());
        ((EditText) add.findViewById(R.id.input)).setText("   ");
        // Text of only spaces is refused like empty text, and the editor stays open.
        save(add);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals(0, LitePal.findAll(BijiModel.class).size());
    }

    private static void note(String content, int type) {
        BijiModel m = new BijiModel();
        m.content = content;
        m.type = type;
        // These fields only need some value; no test asserts them.
        m.timedd = "01";
        m.week = "周一";
        m.timems = "08:00";
        // save returns false when LitePal cannot store the row, which would fail the test here
        // rather than later.
        assertTrue(m.save());
    }

    /** The main screen goes to the background while the editor it opened is in front. */
    private AddcaipuActivity openEditor(Runnable tap) {
        tap.run();
        Screens.settle();
        // Stopping the main screen mirrors the editor covering it, so restart in backToMain runs
        // the same resume path as on a device.
        main.pause().stop();
        editor = Screens.follow(main.get(), AddcaipuActivity.class);
        return editor.get();
    }

    /** The finished editor is destroyed, as on a device, before the main screen comes back. */
    private void backToMain() {
        // Acts on the controller stored by the last openEditor.
        editor.pause().stop().destroy();
        main.restart().start().resume();
        Screens.settle();
    }

    private static void save(AddcaipuActivity editor) {
        // The top bar's right button is the editor's save action.
        editor.findViewById(R.id.topbar_right_btn).performClick();
        Screens.settle();
    }

    private RecyclerView list() {
        return page.findViewById(R.id.list);
    }

    private NoteAdapter notes() {
        return (NoteAdapter) list().getAdapter();
    }
}
