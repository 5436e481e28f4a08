package elvatix.bijit.duanju;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import elvatix.bijit.duanju.ad.AdActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Opens the app's screens as the system would, and waits for the work the app does off the main thread. */
public final class Screens {

    private Screens() {
    }

    /**
     * Each test is a fresh process: a new event bus (the pages a test opened stay registered on the old one, as
     * nothing destroys them), no pending ad request, and taps enabled. Run before and after each test by
     * {@link FreshProcess}.
     */
    public static void freshProcess() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        AdActivity.curVideoClass = null;
        elvatix.bijit.duanju.diy.ad.AdActivity.curVideoClass = null;
        // ButterKnife lets the next click through once the main looper runs; a test may end before that
        Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
    }

    /** Runs {@link #freshProcess()} before and after each test of the class that holds it as a {@code @Rule}. */
    public static final class FreshProcess extends ExternalResource {
        @Override
        protected void before() throws Exception {
            freshProcess();
        }

        @Override
        protected void after() {
            try {
                freshProcess();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
    }

    public static ActivityController<MainActivity> main() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return main;
    }

    /** Taps tab {@code index} of the main screen and returns its page. */
    public static <T extends Fragment> T tab(MainActivity main, int index, Class<T> page) {
        ((QMUITabSegment) main.findViewById(R.id.tabs)).selectTab(index);
        settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return page.cast(f);
            }
        }
        throw new AssertionError("no " + page.getSimpleName() + " in the main screen");
    }

    /** Starts the activity the last started intent of {@code from} names. */
    public static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started from " + from.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        ActivityController<T> started = Robolectric.buildActivity(expected, next).setup();
        settle();
        return started;
    }

    /** Runs what the main thread has due in the next 100 ms (layout passes included). */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main thread until the condition holds, while background threads work (10 s at most). */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out waiting for " + what);
    }

    /** Taps a view of row {@code position} of a list ({@code id} 0: the row itself). */
    public static void tapRow(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        settle();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is not shown", row);
        (id == 0 ? row.itemView : row.itemView.findViewById(id)).performClick();
        settle();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the action of a dialog that shows {@code label} (e.g. a choice of the VIP dialog). */
    public static void choose(Dialog dialog, String label) {
        View action = find(dialog.getWindow().getDecorView(), label);
        assertNotNull("no \"" + label + "\" in the dialog", action);
        action.performClick();
        settle();
    }

    private static View find(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** All texts shown in a dialog, joined. */
    public static String texts(Dialog dialog) {
        StringBuilder all = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), all);
        return all.toString();
    }

    /** Shows the fragment in a plain container, as the start command does. */
    public static FragmentActivity host(Fragment fragment) {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        FragmentActivity host = controller.get();
        host.setTheme(R.style.AppTheme);
        controller.create();
        FrameLayout container = new FrameLayout(host);
        container.setId(View.generateViewId());
        host.setContentView(container);
        host.getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
        controller.start().resume().visible();
        settle();
        return host;
    }

    /** Drags the list up past its end, as a finger does, and lets go. */
    public static void pullUp(QMUIPullLayout pull, RecyclerView rows) {
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        settle();
        pull.onStartNestedScroll(rows, rows, ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
        pull.onNestedScrollAccepted(rows, rows, ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
        for (int i = 0; i < 20; i++) {
            pull.onNestedScroll(rows, 0, 0, 0, 30, ViewCompat.TYPE_TOUCH, new int[2]);
        }
        pull.onStopNestedScroll(rows, ViewCompat.TYPE_TOUCH);
        for (int i = 0; i < 10; i++) {
            settle();
        }
    }

    private static void collect(View view, StringBuilder all) {
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), all);
            }
        }
    }
}
