package tai.mengzhu.circle.util;

import android.app.Activity;

import java.io.File;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import elvatix.bijit.duanju.App;

/**
 * Saves a remote image into the app image folder and reports the result on the UI thread.
 */
public final class ImageDownloader {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        private static final void notifySuccess(DownloadListener downloadListener, String str) {
            downloadListener.onSuccess(str);
        }

        public final void downloadImage(Activity activity, String str, DownloadListener downloadListener) {
            File file = new File(App.getInstance().getImageDir());
            if (!file.exists()) {
                file.mkdirs();
            }
            // The name comes from the current millisecond, so the exists check below matches only
            // a clash within the same millisecond.
            String str2 = "/" + System.currentTimeMillis() + ".png";
            String str3 = file.getPath() + str2;
            File file2 = new File(str3);
            if (file2.exists()) {
                activity.runOnUiThread(() -> Companion.notifySuccess(downloadListener, str3));
                return;
            }
            // enqueue runs the request off the main thread; DownloadCallback moves the result back
            // to the UI thread.
            new OkHttpClient().newCall(new Request.Builder().url(str).build()).enqueue(new DownloadCallback(downloadListener, str3, activity));
        }
    }

}
