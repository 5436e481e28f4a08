// Stand-in for TiNet's TLogUtils (com.tinet.timclientlib.utils).
package com.tinet.timclientlib.utils;

import android.util.Log;

public final class TLogUtils {

    private TLogUtils() {
    }

    public static void i(String msg) {
        Log.i("TLogUtils", msg);
    }
}
