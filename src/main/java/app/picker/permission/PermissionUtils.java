/*
 * Entry point for permission requests: requestPermissions builds an XXPermissions request with a
 * PermissionRequestInterceptor titled from the names of all requested permissions and carrying the
 * given message, and routes the outcome through PermissionCallbackAdapter to dispatchResult.
 */
package app.picker.permission;

import android.app.Activity;

import com.hjq.permissions.XXPermissions;

import java.util.Arrays;
import java.util.List;

/**
 * 权限拓展工具类
 */
public final class PermissionUtils {

    public interface PermissionCallback {

        void onSucceed();

        /**
         * Default no-op, so callers that only care about success implement just onSucceed.
         */
        default void onFailed() {
        }
    }

    static void dispatchResult(PermissionCallback callback, List<String> permissions, boolean isAllGranted) {
        // A null callback is ignored on both paths.
        if (isAllGranted) {
            if (callback != null) {
                callback.onSucceed();
            }
        } else {
            if (callback != null) {
                callback.onFailed();
            }
        }
    }

    /**
     * 申请权限
     *
     * @param activity          当前Activity
     * @param permissionMessage 权限描述字符串
     * @param callback          权限回调
     * @param permissions       需要申请的权限字符串集合
     */
    public static void requestPermissions(Activity activity, String permissionMessage,
                                          PermissionCallback callback, String... permissions) {
        XXPermissions.with(activity)
                .permission(permissions)
                .interceptor(new PermissionRequestInterceptor(
                        PermissionNames.getPermissionString(Arrays.asList(permissions)), permissionMessage
                ))
                .request(new PermissionCallbackAdapter(callback));
    }
}
