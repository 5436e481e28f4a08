/*
 * Turns a list of permission strings into one heading for the request popup. Each permission maps
 * to a short Chinese label, repeated labels collapse, and the labels are joined with 、 before a
 * fixed suffix. Read and write storage therefore produce a single entry.
 */
package app.picker.permission;

import android.Manifest;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Readable names of requested permissions, for the request popup and dialogs.
 */
public final class PermissionNames {

    public static String getPermissionString(List<String> permissions) {
        List<String> names = new ArrayList<>();
        for (String permission : permissions) {
            String name = getPermissionName(permission);
            // Labels keep first-seen order and appear once. For example, [READ_EXTERNAL_STORAGE,
            // CAMERA, WRITE_EXTERNAL_STORAGE] gives 存储、相机权限说明.
            if (!names.contains(name)) {
                names.add(name);
            }
        }
        return TextUtils.join("、", names) + "权限说明";
    }

    private static String getPermissionName(String permission) {
        switch (permission) {
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case "android.permission.MANAGE_EXTERNAL_STORAGE":
                return "存储";
            case Manifest.permission.CAMERA:
                return "相机";
            case Manifest.permission.RECORD_AUDIO:
                return "麦克风";
            default:
                // Any other permission falls back to the text after its last dot, so
                // android.permission.READ_CONTACTS gives READ_CONTACTS. A string with no dot is
                // returned whole, because lastIndexOf gives -1 and substring(0) is the full
                // string.
                return permission.substring(permission.lastIndexOf('.') + 1);
        }
    }
}
