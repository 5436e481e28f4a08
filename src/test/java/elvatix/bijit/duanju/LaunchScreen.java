/*
 * Runs as a single Robolectric test that renders one screen without a device. It opens the
 * launcher activity, or the class named by the launch property, hosting a fragment in a bare
 * FragmentActivity when a fragment is named. It can tap a button in the privacy dialog, then
 * follows up to five started activities. The final activity, or a dialog it owns, is drawn at 720
 * by 1280 to a PNG, and its visible views with an id name or text go to a text file. Both files
 * take the final activity's simple class name, so a later run reaching the same screen overwrites
 * them.
 */
package elvatix.bijit.duanju;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import backend.BackendServer;
import elvatix.bijit.duanju.activty.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (not a test; run by name, see README): opens the launcher activity, or the activity or fragment
 * named by -Dlaunch, answers the privacy dialog with -Dprivacy=agree|decline, follows the activities it starts, and
 * writes target/screenshots/NAME.png and NAME.txt (the visible texts and view ids).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchScreen {

    @Test
    public void launch() throws Exception {
        String name = System.getProperty("launch", "");
        String privacy = System.getProperty("privacy", "");
        // Set before any activity is built, so anything read during startup already sees the base
        // URL.
        System.setProperty("api.baseUrl", BackendServer.start()); // the back end's stand-in, on loopback
        Activity activity;
        if (name.isEmpty()) {
            activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        } else {
            Class<?> cls = Class.forName(name);
            if (Fragment.class.isAssignableFrom(cls)) {
                // newInstance requires the named fragment class to have a public no-argument
                // constructor.
                activity = Screens.host((Fragment) cls.newInstance());
            } else {
                activity = Robolectric.buildActivity(cls.asSubclass(Activity.class)).setup().get();
            }
        }
        // Runs pending main-thread work so that a dialog posted during startup is already showing
        // when it is looked up.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && !privacy.isEmpty()) {
            // Any value other than agree, decline included, picks the 不同意 button.
            String want = privacy.equals("agree") ? "同意" : "不同意";
            View button = findText(dialog.getWindow().getDecorView(), want);
            // If no visible view carries that label, nothing is tapped and the run goes on.
            if (button != null) button.performClick();
            ShadowLooper.idleMainLooper();
        }
        // follow the activities that were started, as the system would
        for (int i = 0; i < 5; i++) {
            // Each call removes the intent it returns, so every pass moves one activity forward;
            // the loop stops after five hops even if screens keep starting others.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) break;
            // Passing the started intent gives the new activity that intent's extras.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
        File dir = new File("target/screenshots");
        dir.mkdirs();
        String base = activity.getClass().getSimpleName();
        View root = activity.getWindow().getDecorView();
        dialog = ShadowDialog.getLatestDialog();
        // A dialog replaces the activity in the capture only when the final activity owns it, not
        // when it was left behind by an earlier screen.
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == activity) root = dialog.getWindow().getDecorView();
        save(root, new File(dir, base + ".png"));
        try (PrintWriter out = new PrintWriter(new File(dir, base + ".txt"), "UTF-8")) {
            out.println("activity: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
            dump(root, out, "");
        }
        System.out.println("screen: " + new File(dir, base + ".png").getAbsolutePath());
    }

    private static void save(View root, File file) throws Exception {
        // 720 by 1280 px is the config's 360 by 640 dp at xhdpi, where one dp is two pixels.
        int w = 720, h = 1280;
        // Measuring and laying out by hand gives the tree this exact size, whether or not a layout
        // pass has run.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static View findText(View view, String text) {
        // Invisible and gone subtrees are skipped, so a hidden view with the same label is never
        // tapped.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void dump(View view, PrintWriter out, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (Exception ignored) {
                // a generated id has no name
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // A view with neither an id name nor text prints nothing, but its children are still
        // dumped one indent deeper.
        if (!id.isEmpty() || !text.isEmpty()) out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), out, indent + "  ");
            }
        }
    }
}
