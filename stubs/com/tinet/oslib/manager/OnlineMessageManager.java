// Stand-in for TiNet's OnlineMessageManager (com.tinet.oslib.manager); only its listener type is used.
package com.tinet.oslib.manager;

public final class OnlineMessageManager {

    private OnlineMessageManager() {
    }

    public interface OnlineStatusListener {
        void onStatusChanged(int status);
    }
}
