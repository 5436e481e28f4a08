// Stand-in for pickmedialib's MediaUtils (com.quexin.pickmedialib).
package com.quexin.pickmedialib;

import android.content.Context;
import android.media.MediaScannerConnection;

public final class MediaUtils {

    private MediaUtils() {
    }

    /** Asks the media scanner to index the file, so gallery and music apps see it. */
    public static void refreshSystemMedia(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
