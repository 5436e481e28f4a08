// Stand-in for XXPermissions' PermissionFragment (com.hjq.permissions): runs one request through the activity's result registry.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class PermissionFragment {

    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private PermissionFragment() {
    }

    /**
     * Opens the settings page for each special permission not yet held, then asks for the runtime
     * ones, then tells the interceptor what was granted and denied, and finally that it is over.
     */
    public static void launch(Activity activity, ArrayList<String> permissions,
                              OnPermissionInterceptor interceptor, OnPermissionCallback callback) {
        // Unlike the library's fragment, which can attach to any Activity, this cast needs a
        // ComponentActivity and throws ClassCastException for any other activity.
        ComponentActivity host = (ComponentActivity) activity;
        List<String> pages = new ArrayList<>();
        List<String> asked = new ArrayList<>();
        for (String permission : permissions) {
            if (XXPermissions.isGranted(activity, permission)) {
                continue;
            }
            // Only all-files access is sent to a settings page here; the library opens settings
            // pages for its other special permissions too, such as the overlay and
            // install-packages ones.
            if (XXPermissions.isSpecial(permission) && Build.VERSION.SDK_INT >= 30) {
                pages.add(permission);
            } else {
                for (String name : XXPermissions.runtimeNames(permission)) {
                    if (!asked.contains(name)) {
                        asked.add(name);
                    }
                }
            }
        }
        openPages(host, pages, 0, () -> {
            if (asked.isEmpty()) {
                report(activity, permissions, Collections.emptyMap(), interceptor, callback);
            } else {
                once(host, new ActivityResultContracts.RequestMultiplePermissions(), asked.toArray(new String[0]),
                        answers -> report(activity, permissions, answers, interceptor, callback));
            }
        });
    }

    private static void openPages(ComponentActivity host, List<String> pages, int index, Runnable then) {
        if (index >= pages.size()) {
            then.run();
            return;
        }
        once(host, new ActivityResultContracts.StartActivityForResult(),
                XXPermissions.settingsIntent(host, Collections.singletonList(pages.get(index))),
                result -> openPages(host, pages, index + 1, then));
    }

    private static void report(Activity activity, List<String> permissions, Map<String, Boolean> answers,
                               OnPermissionInterceptor interceptor, OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String permission : permissions) {
            if (isHeld(activity, permission, answers)) {
                granted.add(permission);
            } else {
                denied.add(permission);
                // After a refusal, no rationale to show means the system will not ask again.
                if (!XXPermissions.isSpecial(permission)
                        && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    never = true;
                }
            }
        }
        if (denied.isEmpty()) {
            interceptor.grantedPermissionRequest(activity, permissions, granted, true, callback);
        } else {
            if (!granted.isEmpty()) {
                interceptor.grantedPermissionRequest(activity, permissions, granted, false, callback);
            }
            interceptor.deniedPermissionRequest(activity, permissions, denied, never, callback);
        }
        interceptor.finishPermissionRequest(activity, permissions, false, callback);
    }

    /** The answer of the request when there is one, else what the system holds now. */
    private static boolean isHeld(Context context, String permission, Map<String, Boolean> answers) {
        Boolean answer = answers.get(permission);
        return answer != null ? answer : XXPermissions.isGranted(context, permission);
    }

    /** Registers a one-shot launcher, launches it, and drops it when its result comes back. */
    static <I, O> void once(ComponentActivity host, ActivityResultContract<I, O> contract, I input,
                            ActivityResultCallback<O> callback) {
        List<ActivityResultLauncher<I>> holder = new ArrayList<>(1);
        ActivityResultLauncher<I> launcher = host.getActivityResultRegistry().register(
                "XXPermissions#" + NEXT_KEY.getAndIncrement(), contract, result -> {
                    holder.get(0).unregister();
                    callback.onActivityResult(result);
                });
        holder.add(launcher);
        launcher.launch(input);
    }
}
