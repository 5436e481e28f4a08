/*
 * Receives an OkHttp response, writes its body to a given file path and reports the outcome to a
 * DownloadListener on the activity's UI thread, because OkHttp calls back on a worker thread.
 * ImageDownloader creates one per request. Failure reports also show a long toast.
 */
package tai.mengzhu.circle.util;

import android.app.Activity;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import elvatix.bijit.duanju.App;

/**
 * 描述：下载回调
 */
public final class DownloadCallback implements Callback {
     /**
      * All three fields are fixed at construction; the activity supplies the UI thread used for
      * listener calls.
      */
     final DownloadListener listener;
     final String filePath;
     final Activity activity;

    DownloadCallback(DownloadListener downloadListener, String filePath, Activity activity) {
        this.listener = downloadListener;
        this.filePath = filePath;
        this.activity = activity;
    }

    private static void notifySuccess(DownloadListener downloadListener, String path) {
        downloadListener.onSuccess(path);
    }

    /**
     * Called only through runOnUiThread, because Toast.show needs a thread with a Looper.
     */
    private static void notifyFailure(DownloadListener downloadListener) {
        downloadListener.onFailure();
        Toast.makeText(App.getInstance(), "下载失败", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // This runs on OkHttp's worker thread, so the failure is posted to the UI thread, as
        // onResponse posts its result.
        this.activity.runOnUiThread(() -> notifyFailure(this.listener));
    }

    @Override
    public void onResponse(Call call, Response response) {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        // The body is copied 2 KB at a time.
        byte[] buffer = new byte[2048];
        File file = new File(this.filePath);
        try {
            // An HTTP error status is a failed download; its page is not saved as the image.
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            ResponseBody body = response.body();
            inputStream = body != null ? body.byteStream() : null;
            // Opening the stream creates the file, or truncates it if it already exists.
            fileOutputStream = new FileOutputStream(file);
            while (true) {
                int read = inputStream != null ? inputStream.read(buffer) : 0; // 没有输入流时按读取0字节处理
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
            fileOutputStream.flush();
            // Success is posted only after every byte has been written and flushed.
            this.activity.runOnUiThread(() -> notifySuccess(this.listener, this.filePath));
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.runOnUiThread(() -> notifyFailure(this.listener));
        } finally {
            // Each stream is closed in its own try, so a failure closing one still lets the other
            // close.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
