package app.media.util;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Media store helpers.
 */
public final class MediaUtils {

    /**
     * Lets the media scanner add the file, so it shows up in the gallery.
     */
    public static void scanMediaFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
