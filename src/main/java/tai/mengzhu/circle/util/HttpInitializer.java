package tai.mengzhu.circle.util;

import android.app.Application;

import j.f.b.b;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 描述：初始化HTTP客户端。
 */
public class HttpInitializer {   // 初始化HTTP客户端
    // 类加载时先构建一次默认客户端
    static {
        // The built client is thrown away; initHttpClient builds the client that is actually
        // handed on.
        new OkHttpClient.Builder().build();
    }

    public static void initHttpClient(Application app) { // 初始化函数
        // 设置Cookie
        File CookieDirectory = new File(app.getExternalCacheDir(), "RxHttpCookie");
        OkHttpClient client = new OkHttpClient.Builder()
                .cookieJar(new j.f.e.a(CookieDirectory))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        j.f.i.p.m(client);

        j.f.i.p.p(true, true);
        // 设置缓存
        j.e_2.h(new File(app.getExternalCacheDir(), "RxHttpCache"), 100 * 1000, b.REQUEST_NETWORK_FAILED_READ_CACHE);
        j.e_2.j("time");
    }
}
