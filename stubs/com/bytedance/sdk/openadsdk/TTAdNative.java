// Stand-in for the ad SDK's TTAdNative loader and its load listeners (com.bytedance.sdk.openadsdk).
package com.bytedance.sdk.openadsdk;

import java.util.List;

/**
 * Only two loaders here; the ad SDK's TTAdNative also has loadRewardVideoAd and loadSplashAd.
 */
public interface TTAdNative {

    void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener);

    void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener);

    interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}
