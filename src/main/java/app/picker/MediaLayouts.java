package app.picker;

import elvatix.bijit.duanju.R;

/**
 * Layouts of the picker's own views.
 */
public final class MediaLayouts {

    public static final int popupPermission = R.layout.popup_permission;
}
