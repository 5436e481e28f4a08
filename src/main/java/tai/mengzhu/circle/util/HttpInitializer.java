/*
 * Builds the OkHttp client that RxHttp uses, with cookies stored in a folder under the external
 * cache directory. It then sets up debug logging and a response cache in that same directory.
 */
package tai.mengzhu.circle.util;

import android.app.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cahce.CacheMode;
import rxhttp.wrapper.cookie.CookieStore;
import rxhttp.wrapper.param.RxHttp;

/**
 * 描述：初始化HTTP客户端。
 */
public class HttpInitializer {   // 初始化HTTP客户端
    // 类加载时先构建一次默认客户端
    static {
        new OkHttpClient.Builder().build();
    }

    public static void initHttpClient(Application app) { // 初始化函数
        // 设置Cookie
        File cookieDirectory = new File(app.getExternalCacheDir(), "RxHttpCookie");
        // Connect, read and write timeouts are 10 seconds each.
        OkHttpClient client = new OkHttpClient.Builder()
                .cookieJar(new CookieStore(cookieDirectory))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        RxHttp.init(client);

        RxHttp.setDebug(true, true);
        // 设置缓存
        RxHttpPlugins.setCache(new File(app.getExternalCacheDir(), "RxHttpCache"), 100 * 1000, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        // Leaves the time parameter out of cache keys, so requests that differ only in it share
        // one cached entry.
        RxHttpPlugins.setExcludeCacheKeys("time");
    }
}
