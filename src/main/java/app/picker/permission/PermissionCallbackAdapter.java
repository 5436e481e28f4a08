/*
 * Bridges the permission library's callback to PermissionCallback: each onGranted result goes to
 * dispatchResult, so an all-granted result calls onSucceed and a partial one calls onFailed.
 */
package app.picker.permission;

import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

public final class PermissionCallbackAdapter implements OnPermissionCallback {

    private final PermissionUtils.PermissionCallback callback;

    public PermissionCallbackAdapter(PermissionUtils.PermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onGranted(List<String> permissions, boolean allGranted) {
        PermissionUtils.dispatchResult(callback, permissions, allGranted);
    }
}
