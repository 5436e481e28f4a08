// Stand-in for NetEase quick login's QuickLoginTokenListener (com.netease.nis.quicklogin).
package com.netease.nis.quicklogin.listener;

public interface QuickLoginTokenListener {
    void onGetTokenError(String token, String msg);
}
