/*
 * Integer resource ids for the number badge background and the checked and unchecked icons.
 */
package app.picker;

public final class PickerResources {

    public static final int numOvalBackground = 2131165408;

    public static final int checkedIcon = 2131165412;

    public static final int uncheckedIcon = 2131165413;
}
