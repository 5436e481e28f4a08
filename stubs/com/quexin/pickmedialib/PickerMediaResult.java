// Stand-in for pickmedialib's picker result (com.quexin.pickmedialib).
package com.quexin.pickmedialib;

import java.util.List;

public class PickerMediaResult {

    private final boolean picker;
    private final int requestCode;
    private final List<MediaModel> resultData;

    PickerMediaResult(boolean picker, int requestCode, List<MediaModel> resultData) {
        this.picker = picker;
        this.requestCode = requestCode;
        this.resultData = resultData;
    }

    /** True when at least one file was picked. */
    public boolean isPicker() {
        return picker;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public List<MediaModel> getResultData() {
        return resultData;
    }
}
