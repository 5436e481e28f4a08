// Stand-in for NetEase quick login's QuickLogin (com.netease.nis.quicklogin): no carrier sign-in here, so every attempt reports an error.
package com.netease.nis.quicklogin;

import android.content.Context;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

public class QuickLogin {

    private static final String NOT_AVAILABLE = "quick login not available";
    private static QuickLogin instance;

    public static synchronized QuickLogin getInstance() {
        if (instance == null) {
            instance = new QuickLogin();
        }
        return instance;
    }

    public void init(Context context, String businessId) {
    }

    public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        listener.onGetMobileNumberError(null, NOT_AVAILABLE);
    }

    public void setUnifyUiConfig(UnifyUiConfig config) {
    }

    public void onePass(QuickLoginTokenListener listener) {
        listener.onGetTokenError(null, NOT_AVAILABLE);
    }

    /** No authorisation screen is ever opened, so there is none to close. */
    public void quitActivity() {
    }

    /** No prefetched number is ever kept, so there is nothing to clear. */
    public void clearScripCache(Context context) {
    }
}
