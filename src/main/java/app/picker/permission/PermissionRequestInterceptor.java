/*
 * Customizes an XXPermissions request: it splits permissions into special and common ones, asks
 * through a dialog before sending the user to grant special ones, and shows a top popup explaining
 * the request while the system prompt is up. The mutable title is shared state, rewritten from the
 * currently denied permissions at launch, on a permanent denial and after each failed trip to the
 * settings page, and read by the dialogs and the popup. The popup is created once, shown after the
 * request fragment launches, and dismissed when the request finishes, on a grant from the settings
 * page, or on cancel in the manual dialog.
 */
package app.picker.permission;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.OnPermissionInterceptor;
import com.hjq.permissions.OnPermissionPageCallback;
import com.hjq.permissions.PermissionFragment;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import app.picker.MediaLayouts;
import app.picker.ViewIds;

import java.util.ArrayList;
import java.util.List;

public final class PermissionRequestInterceptor implements OnPermissionInterceptor {

    /**
     * Bound to the main looper so the delayed popup runs on the UI thread whatever thread made the
     * request.
     */
    private final Handler handler;

    /**
     * Created lazily by showPopup and kept for reuse; null until the first show.
     */
    private PopupWindow permissionPopup;

    private String title;

    private final String content;

    public PermissionRequestInterceptor(String title, String content) {
        this.title = title;
        this.content = content;
        handler = new Handler(Looper.getMainLooper());
    }

    private void dismissPopup() {
        // Returns quietly before any popup exists and only dismisses one that is showing, so every
        // exit path can call it.
        if (this.permissionPopup == null) {
            return;
        }
        if (this.permissionPopup.isShowing()) {
            this.permissionPopup.dismiss();
        }
    }

    private boolean isLegacyStorageSpecial(String permission) {
        // Below Android 11 (API 30) MANAGE_EXTERNAL_STORAGE is filed with the special permissions,
        // yet this check also keeps it from blocking a direct request.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.R
                && TextUtils.equals("android.permission.MANAGE_EXTERNAL_STORAGE", permission);
    }

    private void launchFragment(
            final Activity activity,
            final ArrayList<String> permissions,
            final OnPermissionCallback callback,
            final boolean showPopup
    ) {
        PermissionFragment.launch(activity, permissions, this, callback);
        // The popup waits 300 ms after the fragment launches, and the activity is re-checked
        // because it may have finished during that delay.
        handler.postDelayed(() -> {
            // 是否需要显示弹出窗
            if (showPopup) {
                // 判断 Activity 是否仍处于开启状态
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // 显示弹出窗
                    showPopup(activity, (ViewGroup) activity.getWindow().getDecorView());
                }
            }
        }, 300);
    }


    private static void onRationaleCancel(
            final OnPermissionCallback callback,
            final ArrayList<String> listSpecialPermission,
            final QMUIDialog dialog,
            final int which) {
        dialog.dismiss();
        // Cancelling reports the whole special list as denied with never set to false.
        if (callback != null) {
            callback.onDenied(listSpecialPermission, false);
        }
    }

    private static void onRationaleConfirm(
            final Activity activity,
            final ArrayList<String> listSpecialPermission,
            final PermissionRequestInterceptor interceptor,
            final ArrayList<String> listCommonPermission,
            final OnPermissionCallback outerCallback,
            final QMUIDialog dialog,
            final int which
    ) {
        dialog.dismiss();
        // Special permissions are requested first with this interceptor; only if all are granted
        // and common ones remain does a second launch follow, with the popup forced on, otherwise
        // the result goes straight to the outer callback.
        PermissionFragment.launch(activity, listSpecialPermission, interceptor, new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all && !listCommonPermission.isEmpty()) {
                    // 申请普通权限
                    interceptor.launchFragment(activity, listCommonPermission, outerCallback, true);
                } else {
                    if (outerCallback != null) {
                        outerCallback.onGranted(permissions, all);
                    }
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                if (outerCallback != null) {
                    outerCallback.onDenied(permissions, never);
                }
            }
        });
    }

    private void showRationaleDialog(
            Activity activity,
            List<String> allPermissions,
            List<String> deniedPermissions,
            OnPermissionCallback outerCallback) {
        // Returns without a dialog when the activity is finishing or destroyed, since the dialog
        // needs a live window.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity);
        // Neither back press nor an outside touch closes it, so the user must pick one of the two
        // actions.
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.setTitle(title);
        builder.setMessage("获取失败或被禁止，请手动授予权限。\n\n" + content);
        builder.addAction("取消", (dialog, which) -> {
            // 不授予权限，并且不需要弹出弹窗
            dismissPopup();
            dialog.dismiss();
        });
        builder.addAction("前往授权", (dialog, which) -> {
            dialog.dismiss();
            XXPermissions.startPermissionActivity(activity, deniedPermissions, new OnPermissionPageCallback() {
                @Override
                public void onGranted() {
                    // 已授予权限，关闭弹窗
                    dismissPopup();
                    if (outerCallback != null) {
                        // Reports every originally requested permission as granted with all set to
                        // true.
                        outerCallback.onGranted(allPermissions, true);
                    }
                }

                @Override
                public void onDenied() {
                    // 获取被拒绝的权限
                    List<String> deniedList = XXPermissions.getDenied(activity, allPermissions);
                    // 设置标题
                    title = PermissionNames.getPermissionString(deniedList);
                    // 显示授权框
                    showRationaleDialog(activity, allPermissions, deniedList, outerCallback);
                }
            });
        });
        builder.show();
    }

    private void showPopup(final Activity activity, final ViewGroup parent) {
        // Built once; later calls only refresh the texts, because the title may have changed since
        // the last show.
        if (this.permissionPopup == null) {
            View view = LayoutInflater.from(activity).inflate(MediaLayouts.popupPermission,
                    parent, false);
            this.permissionPopup = new PopupWindow(activity);
            this.permissionPopup.setContentView(view);
            this.permissionPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.permissionPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            this.permissionPopup.setAnimationStyle(android.R.style.Animation_Dialog);
            this.permissionPopup.setTouchable(true);
            this.permissionPopup.setOutsideTouchable(true);
            this.permissionPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        TextView title = this.permissionPopup.getContentView().findViewById(ViewIds.textPermissionTitle);
        title.setText(this.title);
        TextView message = this.permissionPopup.getContentView().findViewById(ViewIds.textPermissionMessage);
        message.setText(this.content);
        // Anchored at the top of the decor view with zero offsets, spanning the full width.
        this.permissionPopup.showAtLocation(parent, Gravity.TOP, 0, 0);
    }

    @Override
    public void launchPermissionRequest(Activity activity,
                                        List<String> allPermissions,
                                        OnPermissionCallback outerCallback
    ) {
        // 获取未授予的权限
        List<String> deniedPermissions = XXPermissions.getDenied(activity, allPermissions);
        // 当前是否为竖屏
        boolean needShowPopup = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // 设置 title
        title = PermissionNames.getPermissionString(new ArrayList<>(deniedPermissions));
        // 是否直接申请权限
        boolean isBeginRequest = true;
        // 特殊权限集合
        ArrayList<String> listSpecialPermission = new ArrayList<>();
        ArrayList<String> listCommonPermission = new ArrayList<>();
        // Permissions are split into special and common lists. A direct request needs every
        // special permission already granted, with legacy storage not counting; the popup shows
        // only in portrait.
        for (String permission : allPermissions) {
            if (XXPermissions.isSpecial(permission) || isLegacyStorageSpecial(permission)) {
                listSpecialPermission.add(permission);
            } else {
                listCommonPermission.add(permission);
            }
            if (XXPermissions.isSpecial(permission) && !XXPermissions.isGranted(activity, permission) && !isLegacyStorageSpecial(permission)) {
                isBeginRequest = false;
            }
        }
        // With every special permission already granted, only the denied ones go to the fragment;
        // e.g. with A and B requested and A granted, only B is launched.
        if (isBeginRequest) {
            launchFragment(activity, new ArrayList<>(deniedPermissions), outerCallback, needShowPopup);
        } else if (!listSpecialPermission.isEmpty()) {
            // 先处理特殊权限
            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity);
            builder.setCancelable(false);
            builder.setCanceledOnTouchOutside(false);
            builder.setTitle(title);
            builder.setMessage(content);
            // Cancel denies the special list; confirm requests the special permissions and then
            // the common ones.
            builder.addAction("取消", (dialog, which) -> onRationaleCancel(outerCallback, listSpecialPermission, dialog, which));
            builder.addAction("前往授权", (dialog, which) -> onRationaleConfirm(activity, listSpecialPermission, this, listCommonPermission, outerCallback, dialog, which));
            builder.show();
        }
    }

    @Override
    public void deniedPermissionRequest(Activity activity,
                                        List<String> allPermissions,
                                        List<String> deniedPermissions,
                                        boolean never,
                                        OnPermissionCallback callback
    ) {
        // The denial is forwarded before any UI, so the caller hears of it even if the user later
        // grants through settings.
        if (callback != null) {
            callback.onDenied(deniedPermissions, never);
        }
        // A permanent denial can only be undone in settings, so it opens the manual-grant dialog;
        // a plain denial just shows a short toast.
        if (never) {
            // 设置标题
            title = PermissionNames.getPermissionString(new ArrayList<>(deniedPermissions));
            // 显示手动授权弹窗
            showRationaleDialog(activity, allPermissions, deniedPermissions, callback);
        } else {
            Toast.makeText(activity, "未授予权限，会导致功能无法使用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void grantedPermissionRequest(Activity activity,
                                         List<String> allPermissions,
                                         List<String> grantedPermissions,
                                         boolean all,
                                         OnPermissionCallback callback
    ) {
        // Granted results pass straight to the callback when one is given.
        if (callback == null) {
            return;
        }
        callback.onGranted(grantedPermissions, all);
    }

    @Override
    public void finishPermissionRequest(Activity activity,
                                        List<String> allPermissions,
                                        boolean skipRequest,
                                        OnPermissionCallback outerCallback
    ) {
        // Every finished request closes the popup, whether the request was skipped or not.
        dismissPopup();
    }
}
