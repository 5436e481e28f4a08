package app.picker;

import elvatix.bijit.duanju.R;

/**
 * Ids of the views the picker looks up in its layouts.
 */
public final class ViewIds {

    public static final int textPermissionTitle = R.id.text_permission_title;

    public static final int textPermissionMessage = R.id.text_permission_message;
}
