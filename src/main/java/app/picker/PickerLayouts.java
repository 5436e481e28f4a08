/*
 * Holds one integer resource id constant, popupLayout.
 */
package app.picker;

public final class PickerLayouts {

    public static final int popupLayout = 2131493008;
}
