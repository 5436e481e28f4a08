// Stand-in for TiNet's TOSClientKit (com.tinet.oskit): no online service here, so no session ever starts.
package com.tinet.oskit;

import com.tinet.oslib.manager.OnlineMessageManager;

public final class TOSClientKit {

    private static OnlineMessageManager.OnlineStatusListener onlineStatusListener;

    private TOSClientKit() {
    }

    /** Kept for a status change, which never comes without a service. */
    public static void setOnlineStatusListener(OnlineMessageManager.OnlineStatusListener listener) {
        onlineStatusListener = listener;
    }

    /** There is never a session, so its id is empty. */
    public static SessionInfo getCurrentSessionInfo() {
        return new SessionInfo("");
    }

    public static final class SessionInfo {
        private final String mainUniqueId;

        SessionInfo(String mainUniqueId) {
            this.mainUniqueId = mainUniqueId;
        }

        public String getMainUniqueId() {
            return mainUniqueId;
        }
    }
}
