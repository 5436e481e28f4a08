/*
 * Sets up RxHttp's shared OkHttp client with these settings: cookies kept in a folder under the
 * external cache, 10-second connect, read and write timeouts, debug logging and a disk response
 * cache. simpleClient is a separate client built with default settings and none of these
 * additions.
 */
package elvatix.bijit.duanju.util;

import android.app.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cahce.CacheMode;
import rxhttp.wrapper.cookie.CookieStore;
import rxhttp.wrapper.param.RxHttp;

public class RxHttpManager {
    public static OkHttpClient simpleClient = new OkHttpClient.Builder().build();
    public static void init(Application application) {

        File diskDir = new File(application.getExternalCacheDir(), "RxHttpCookie");//Cookie 存放目录

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .cookieJar(new CookieStore(diskDir))
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(10L, TimeUnit.SECONDS)
                .build();
        RxHttp.init(okHttpClient);
        RxHttp.setDebug(true, true);

        File okhttpCache = new File(application.getExternalCacheDir(), "RxHttpCache");//缓存目录
        // The cache holds 100,000 bytes; requests go to the network and read the cache only when
        // the network fails.
        RxHttpPlugins.setCache(okhttpCache, 100_000L, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        // 如果有一些参数，不需要参与缓存key的组装，
        // 则可以设置添加进缓存黑名单，比如time(时间戳,每次请求必须不一样，否则永远不会走缓存)
        RxHttpPlugins.setExcludeCacheKeys("time");
    }
}
