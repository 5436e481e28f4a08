// Stand-in for pickmedialib's PickerMediaParameter (com.quexin.pickmedialib): what to pick, how many, and the code echoed back.
package com.quexin.pickmedialib;

public class PickerMediaParameter {

    String mimeType = "*/*";
    int max = 1;
    int requestCode;

    public PickerMediaParameter picture() {
        mimeType = "image/*";
        return this;
    }

    public PickerMediaParameter max(int max) {
        this.max = max;
        return this;
    }

    public PickerMediaParameter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }
}
