/*
 * Downloads a URL into the app's image folder under a millisecond-timestamp .png name. OkHttp runs
 * the request in the background, and DownloadCallback writes the file and tells the listener.
 */
package tai.mengzhu.circle.util;

import android.app.Activity;

import java.io.File;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import elvatix.bijit.duanju.App;

public final class ImageDownloader {

    private static final void notifySuccess(DownloadListener downloadListener, String path) {
        downloadListener.onSuccess(path);
    }

    public static void downloadImage(Activity activity, String url, DownloadListener downloadListener) {
        File dir = new File(App.getInstance().getImageDir());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String fileName = "/" + System.currentTimeMillis() + ".png";
        String filePath = dir.getPath() + fileName;
        File file = new File(filePath);
        // If that path already exists, success is posted at once and no request is made.
        if (file.exists()) {
            activity.runOnUiThread(() -> notifySuccess(downloadListener, filePath));
            return;
        }
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new DownloadCallback(downloadListener, filePath, activity));
    }

}
