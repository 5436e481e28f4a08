// Stand-in for the ad SDK entry point TTAdSdk (com.bytedance.sdk.openadsdk): init succeeds, every ad load fails at once.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {

    /** Code and message every load reports, so the caller's "no ad" path runs. */
    static final int ERROR_NO_AD = -1;
    static final String MESSAGE_NO_AD = "ad SDK not available";

    private static final TTAdManager MANAGER = context -> new TTAdNative() {
        @Override
        public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
            listener.onError(ERROR_NO_AD, MESSAGE_NO_AD + " (" + slot.getCodeId() + ")");
        }

        @Override
        public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
            listener.onError(ERROR_NO_AD, MESSAGE_NO_AD + " (" + slot.getCodeId() + ")");
        }
    };

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        if (callback != null) {
            callback.success();
        }
    }

    public static void updateAdConfig(TTAdConfig config) {
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }
}
