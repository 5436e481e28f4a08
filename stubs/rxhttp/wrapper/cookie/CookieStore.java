// Stand-in for RxHttp's CookieStore (rxhttp.wrapper.cookie): an OkHttp CookieJar kept in memory and in a folder.
package rxhttp.wrapper.cookie;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class CookieStore implements CookieJar {
    private final File directory;
    private final Map<String, List<Cookie>> byHost = new HashMap<>();

    public CookieStore(File directory) {
        this.directory = directory;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        List<Cookie> stored = cookiesOf(url);
        for (Cookie cookie : cookies) {
            for (int i = stored.size() - 1; i >= 0; i--) {
                Cookie old = stored.get(i);
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                        && old.path().equals(cookie.path())) {
                    stored.remove(i);
                }
            }
            stored.add(cookie);
        }
        directory.mkdirs();
        try (BufferedSink sink = Okio.buffer(Okio.sink(new File(directory, url.host())))) {
            for (Cookie cookie : stored) sink.writeUtf8(cookie.toString()).writeUtf8("\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Cookie cookie : cookiesOf(url)) {
            if (cookie.expiresAt() > now && cookie.matches(url)) result.add(cookie);
        }
        return result;
    }

    /** The cookies kept for the url's host, read from its file the first time. */
    private List<Cookie> cookiesOf(HttpUrl url) {
        List<Cookie> list = byHost.get(url.host());
        if (list != null) return list;
        list = new ArrayList<>();
        File file = new File(directory, url.host());
        if (file.isFile()) {
            try (BufferedSource source = Okio.buffer(Okio.source(file))) {
                for (String line : source.readUtf8().split("\n")) {
                    Cookie cookie = Cookie.parse(url, line);
                    if (cookie != null) list.add(cookie);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        byHost.put(url.host(), list);
        return list;
    }
}
