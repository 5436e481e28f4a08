// Stand-in for the request class RxHttp generates into an app (rxhttp.wrapper.param.RxHttp), on OkHttp + RxJava3.
package rxhttp.wrapper.param;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import elvatix.bijit.duanju.entity.ApiConfig;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.parse.SimpleParser;

public class RxHttp {
    private static final String TAG = "RxHttp";
    private static OkHttpClient client = new OkHttpClient();
    private static boolean debug;
    private static boolean segmentPrint;

    private final boolean post;
    private final String url;
    private final Map<String, String> params = new LinkedHashMap<>();

    private RxHttp(boolean post, String url) {
        this.post = post;
        this.url = url;
    }

    public static void init(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /** debug logs each request and response; segmentPrint splits long logs into pieces logcat keeps whole. */
    public static void setDebug(boolean debug, boolean segmentPrint) {
        RxHttp.debug = debug;
        RxHttp.segmentPrint = segmentPrint;
    }

    /**
     * Unlike RxHttp's get and postForm, these take no format arguments to fill into the url.
     */
    public static RxHttp get(String url) {
        return new RxHttp(false, url);
    }

    public static RxHttp postForm(String url) {
        return new RxHttp(true, url);
    }

    /** A query parameter (get) or form field (postForm); a null value is left out. */
    public RxHttp add(String key, Object value) {
        if (value != null) params.put(key, String.valueOf(value));
        return this;
    }

    public <T> Observable<T> asClass(Class<T> type) {
        return asParser(new SimpleParser<T>(type) {
        });
    }

    public <T> Observable<T> asParser(SimpleParser<T> parser) {
        return Observable.fromCallable(() -> {
            Request request = request();
            log("--> " + request.method() + " " + request.url() + " " + params);
            String body = RxHttpPlugins.execute(client.newCall(request), params);
            log("<-- " + request.url() + " " + body);
            return parser.onParse(body);
        }).subscribeOn(Schedulers.io());
    }

    /** Saves the response body at destPath and emits destPath. */
    public Observable<String> asDownload(String destPath) {
        return Observable.fromCallable(() -> {
            Request request = request();
            log("--> download " + request.url() + " to " + destPath);
            File file = new File(destPath);
            try (Response response = client.newCall(request).execute()) {
                // A non-2xx status raises a plain IOException here, as it does in
                // RxHttpPlugins.execute, whereas RxHttp raises its own HttpStatusCodeException.
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + request.url());
                try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                    sink.writeAll(response.body().source());
                }
            } catch (IOException e) {
                file.delete();
                throw e;
            }
            return destPath;
        }).subscribeOn(Schedulers.io());
    }

    /** Relative urls are joined to the base url: system property api.baseUrl, else ApiConfig.baseUrl. */
    private Request request() {
        String full = url;
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            // The api.baseUrl system property exists only in this stub; RxHttp joins relative urls
            // to the value of the field annotated with @DefaultDomain.
            String base = System.getProperty("api.baseUrl", ApiConfig.baseUrl);
            full = (base.endsWith("/") ? base : base + "/") + (url.startsWith("/") ? url.substring(1) : url);
        }
        if (post) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) form.add(e.getKey(), e.getValue());
            return new Request.Builder().url(full).post(form.build()).build();
        }
        HttpUrl.Builder httpUrl = HttpUrl.get(full).newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) httpUrl.addQueryParameter(e.getKey(), e.getValue());
        return new Request.Builder().url(httpUrl.build()).get().build();
    }

    private static void log(String message) {
        if (!debug) return;
        int step = segmentPrint ? 3000 : Math.max(message.length(), 1);
        for (int i = 0; i < message.length(); i += step) {
            Log.d(TAG, message.substring(i, Math.min(message.length(), i + step)));
        }
    }
}
