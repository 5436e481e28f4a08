package elvatix.bijit.duanju.tai;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


import com.chad.library.adapter.base.BaseQuickAdapter;

import org.robolectric.shadows.ShadowActivity;

import elvatix.bijit.duanju.R;
import elvatix.bijit.duanju.Screens;
import elvatix.bijit.duanju.diy.empty.CopywriterModel;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the tai screens need beyond Screens: a host for a fragment, the user's answer to a storage request, a pull-up. */
final class TaiScreens {

    private TaiScreens() {
    }

    /** Waits for what the activity starts (after its ad closes) and opens it. */
    static <T extends Activity> T open(Activity from, Class<T> expected) throws InterruptedException {
        Screens.waitFor(expected.getSimpleName() + " to start", () -> shadowOf(from).peekNextStartedActivity() != null);
        return Screens.follow(from, expected).get();
    }

    /** Grants the storage permission the screen asks for, as the user would. */
    static void grantStorage(Activity activity) throws InterruptedException {
        Screens.waitFor("the permission request", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).getNextStartedActivity(); // the same request, in the list of started activities
        String[] names = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, names);
        shadowOf(activity.getApplication()).grantPermissions(names);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_GRANTED}));
        Screens.settle();
    }

    @SuppressWarnings("unchecked")
    static List<CopywriterModel> rows(RecyclerView list) {
        return ((BaseQuickAdapter<CopywriterModel, ?>) list.getAdapter()).getData();
    }

    /** The first column of a query on the screens' copy of db2.db. */
    static List<String> query(Context context, String sql, String... args) {
        List<String> found = new ArrayList<>();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("db2.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery(sql, args)) {
            while (c.moveToNext()) {
                found.add(c.getString(0));
            }
        }
        return found;
    }
}
