// Stand-in for RxHttp's plugin settings (rxhttp.RxHttpPlugins): the response cache used when the network fails.
package rxhttp;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;
import rxhttp.wrapper.cahce.CacheMode;

public final class RxHttpPlugins {
    private static File cacheDir;
    private static long cacheMaxSize;
    private static final Set<String> excludeCacheKeys = new HashSet<>();

    private RxHttpPlugins() {
    }

    /** REQUEST_NETWORK_FAILED_READ_CACHE, the only mode: bodies are kept in directory, at most maxSize bytes in all. */
    public static void setCache(File directory, long maxSize, CacheMode cacheMode) {
        cacheDir = directory;
        cacheMaxSize = maxSize;
    }

    /** Parameters left out of the cache key (e.g. a timestamp). */
    public static void setExcludeCacheKeys(String... keys) {
        excludeCacheKeys.clear();
        Collections.addAll(excludeCacheKeys, keys);
    }

    /** Used by RxHttp: runs the call and returns its body; if that fails, the body cached for the same request. */
    public static String execute(Call call, Map<String, String> params) throws IOException {
        File file = cacheDir == null ? null : new File(cacheDir, cacheKey(call.request(), params));
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + call.request().url());
            String body = response.body().string();
            if (file != null) store(file, body);
            return body;
        } catch (IOException e) {
            if (file == null || !file.isFile()) throw e;
            try (BufferedSource source = Okio.buffer(Okio.source(file))) {
                return source.readUtf8();
            }
        }
    }

    private static String cacheKey(Request request, Map<String, String> params) {
        StringBuilder key = new StringBuilder(request.method()).append(' ')
                .append(request.url().newBuilder().query(null).build());
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!excludeCacheKeys.contains(e.getKey())) key.append('&').append(e.getKey()).append('=').append(e.getValue());
        }
        return ByteString.encodeUtf8(key.toString()).md5().hex();
    }

    /** Writes the body, then drops the oldest entries while the cache is over its size. */
    private static synchronized void store(File file, String body) {
        cacheDir.mkdirs();
        try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
            sink.writeUtf8(body);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        File[] files = cacheDir.listFiles();
        if (files == null) return;
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        long total = 0;
        for (File f : files) total += f.length();
        for (int i = 0; i < files.length && total > cacheMaxSize; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }
}
