/*
 * Requests runtime permissions through XXPermissions for an Activity or a Fragment, and the two
 * overloads do the same work. The listener runs only when every requested permission is granted. A
 * partial grant or a denial instead shows a dialog asking whether to open the system permission
 * settings for the permissions that callback reported. Each request's callback holds its own flag,
 * so even when both onGranted and onDenied fire, the user sees at most one dialog.
 */
package elvatix.bijit.duanju.util;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.List;

public class MyPermissionsUtils {
    /**
     * Callback for the caller's follow-up work; a null listener is allowed and simply skipped.
     */
    public interface HavePermissionListener {
        /**
         * 获取了权限之后
         */
        void havePermission();
    }
    public static void requestPermissionsTurn(Activity activity,HavePermissionListener listener,String... permissions) {
        XXPermissions.with(activity)
                .permission(permissions)
                .request(new OnPermissionCallback() {
                    // Belongs to this one callback object, so each new request starts with the
                    // dialog allowed again.
                    boolean isShowDialog = false;
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // all is true only when every requested permission was granted; the early
                        // return keeps the dialog from showing in that case.
                        if (all) {
                            if (listener != null){
                                listener.havePermission();
                            }
                            return;
                        }
                        // A partial grant offers the settings dialog, at most once per request.
                        if (!isShowDialog) {
                            turnSystemPermission(activity, permissions);
                            isShowDialog = true;
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // The never flag is not consulted, so the dialog appears for both ordinary
                        // and permanent denials.
                        if (!isShowDialog)
                        {
                            turnSystemPermission(activity, permissions);
                            isShowDialog = true;
                        }
                    }
                });
    }
    public static void requestPermissionsTurn(Fragment fragment, HavePermissionListener listener, String... permissions) {
        XXPermissions.with(fragment)
                .permission(permissions)
                .request(new OnPermissionCallback() {
                    boolean isShowDialog = false;
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            if (listener != null){
                                listener.havePermission();
                            }
                            return;
                        }
                        if (!isShowDialog) {
                            turnSystemPermission(fragment, permissions);
                            isShowDialog = true;
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (!isShowDialog)
                        {
                            turnSystemPermission(fragment, permissions);
                            isShowDialog = true;
                        }
                    }
                });
    }
    private static void turnSystemPermission(Activity activity, List<String> permissions)
    {
        // The message says the permissions were not granted and the feature cannot work, and asks
        // whether to grant them. 否 (No) only closes the dialog; 是 (Yes) closes it and opens the
        // system permission page for the given list.
        new QMUIDialog.MessageDialogBuilder(activity)
                .setMessage("未授予相关权限，功能无法正常使用，是否去授权？")
                .addAction("否", (dialog, index) -> {
                    dialog.dismiss();
                }).addAction("是", (dialog, index) -> {
            dialog.dismiss();
            XXPermissions.startPermissionActivity(activity, permissions);
        }).show();
    }
    private static void turnSystemPermission(Fragment fragment, List<String> permissions)
    {
        // Uses the fragment's context for the dialog, so the fragment must still be attached when
        // the callback runs.
        new QMUIDialog.MessageDialogBuilder(fragment.getContext())
                .setMessage("未授予相关权限，功能无法正常使用，是否去授权？")
                .addAction("否", (dialog, index) -> {
                    dialog.dismiss();
                }).addAction("是", (dialog, index) -> {
            dialog.dismiss();
            XXPermissions.startPermissionActivity(fragment, permissions);
        }).show();
    }
}
