// Stand-in for the doris media picker's MediaPickerParameter (com.doris.media.picker): the picker's settings, at their defaults.
package com.doris.media.picker.model;

import java.util.ArrayList;

public class MediaPickerParameter {

    /** Items already picked, in their order. */
    private final ArrayList<MediaModel> pickerData = new ArrayList<>();
    /** 0: no tint for the audio icon. */
    private int audioIconColorRes;
    private boolean light;
    private boolean needPreview;
    private boolean showNum = true;
    private int max = 9;

    public ArrayList<MediaModel> getPickerData() {
        return pickerData;
    }

    public int getAudioIconColorRes() {
        return audioIconColorRes;
    }

    public boolean isLight() {
        return light;
    }

    public boolean getNeedPreview() {
        return needPreview;
    }

    public boolean getShowNum() {
        return showNum;
    }

    public int getMax() {
        return max;
    }
}
