/*
 * Wraps the ad SDK's native loader in a singleton that is created on first use and lives for the
 * process. Outcomes are reported through EventBus, so a screen can wait for an ad and continue
 * when the event arrives. Two pieces of state are shared across calls. One is a single cached
 * full-screen video, filled only by a background preload and emptied when showVideoAd takes it.
 * The other is the activity ads are shown on. setActivity has to be called before any show,
 * because both video and dialog ads are shown on whatever activity was set last.
 */
package elvatix.bijit.duanju.ad;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import elvatix.bijit.duanju.App;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Ads of the main app. Every video request ends in an ADCloseEvent (closed or failed), every
 * dialog ad in an ADDialogCloseEvent; banners that fail to load leave their container as it is.
 */
public class AdManager {

    private final String TAG = AdConfig.AD_LOG_TAG;
    private static AdManager adManager;
    private TTAdNative mTTAdNative;
    /**
     * Holds at most one preloaded video. It is filled only by loadFullVideoAd(false) and set back
     * to null by showVideoAd before showing, so one loaded ad is never shown twice.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Starts as null and is replaced on each setActivity call. The singleton keeps the reference
     * until the next call.
     */
    private Activity activity;

    /**
     * 展示广告的页面，需在展示广告前设置
     */
    public AdManager setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    private AdManager() {
        // The loader is created from the Application, not from an activity, so it is not tied to
        // any one screen.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(App.getContext());
    }

    public static AdManager getInstance() {
        // Created on the first call; every later call returns the same instance.
        if (adManager == null) {
            adManager = new AdManager();
        }
        return adManager;
    }

    /**
     * 非工作日视频广告：有预加载的广告时直接展示，否则加载后展示
     */
    public void showVideoAd() {
        // With ads switched off, the close event is still posted so that callers waiting for the
        // ad to end carry on at once.
        if (!AdConfig.isShowAd) {
            adClose();
            return;
        }
        if (fullScreenVideoAd == null) {
            loadFullVideoAd(true);
        } else {
            // The cache is cleared before showing. When this ad closes, the preload started by the
            // close callback refills the cache with a new ad rather than leaving this one in it.
            TTFullScreenVideoAd ad = fullScreenVideoAd;
            fullScreenVideoAd = null;
            showFullVideo(ad);
        }
    }

    /**
     * 工作日视频广告：每次重新加载后展示
     */
    public void showVideoAd1() {
        if (!AdConfig.isShowAd) {
            adClose();
            return;
        }
        // Any cached video is ignored here and stays cached for the next showVideoAd.
        loadFullVideoAd(true);
    }

    /**
     * goShow 为 false 时只缓存广告；为 true 时加载后展示，加载失败也发布关闭事件
     */
    public void loadFullVideoAd(boolean goShow) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getVideoCodeId()) //广告位id
                .build();
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i(TAG, "全屏视频广告，" + code + " : " + message);
                // Only a request meant to show posts the close event. A failed background preload
                // stays silent and leaves the cache empty, so the next showVideoAd loads on
                // demand.
                if (goShow) {
                    adClose();
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                //不直接展示时缓存广告，否则展示广告
                if (!goShow) {
                    // Overwrites any ad already cached.
                    fullScreenVideoAd = ad;
                } else {
                    showFullVideo(ad);
                }
            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

            }
        });
    }

    private void showFullVideo(TTFullScreenVideoAd ad) {
        ad.setFullScreenVideoAdInteractionListener(new VideoListener() {
            @Override
            public void onAdClose() {
                Log.d(TAG, "Callback --> FullVideoAd close");
                // The close event goes out before the next preload starts, so the waiting screen
                // proceeds without waiting for another load.
                adClose();
                //预加载下一个广告
                loadFullVideoAd(false);
            }
        });
        // Uses the activity from the most recent setActivity call.
        ad.showFullScreenVideoAd(activity);
    }

    /**
     * 弹窗广告（插屏），关闭或加载失败时发布 ADDialogCloseEvent
     */
    public void loadDialogAdNew() {
        if (!AdConfig.isShowAd) {
            dialogAdClose();
            return;
        }
        // Uses the same full-screen loader as the video ads, but with the dialog slot id and a 500
        // by 500 express size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getDialogCodeId()) //广告位id
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(1)
                .build();
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i(TAG, "插屏广告，" + code + " : " + message);
                dialogAdClose();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                ad.setFullScreenVideoAdInteractionListener(new VideoListener() {
                    @Override
                    public void onAdClose() {
                        Log.d(TAG, "Callback --> 插屏广告 close");
                        // Dialog ads are never cached, so closing one ends the flow with no
                        // preload.
                        dialogAdClose();
                    }
                });
                ad.showFullScreenVideoAd(activity);
            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

            }
        });
    }

    /**
     * 底部横幅广告
     */
    public void showBannerBottom(ViewGroup container) {
        // The bottom banner asks the SDK for a 600 by 90 express view; the middle banner below
        // asks for 600 by 150 on its own slot id.
        loadBanner(container, AdConfig.getBannerCodeId(), 600, 90);
    }

    /**
     * 中间横幅广告
     */
    public void showBannerMiddle(ViewGroup container) {
        loadBanner(container, AdConfig.getBannerCodeId_600x150(), 600, 150);
    }

    private void loadBanner(ViewGroup container, String codeId, int width, int height) {
        // A null container or ads switched off return without loading and without posting any
        // event.
        if (!AdConfig.isShowAd || container == null) {
            return;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(width, height) //期望模板广告View的大小
                .build();
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "banner code==" + code + ", message = " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result renders nothing, the same as onError.
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                TTNativeExpressAd ad = ads.get(0);
                // 15 * 1000 = 15000 ms between slides of the banner carousel.
                ad.setSlideIntervalTime(15 * 1000);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {

                    }

                    @Override
                    public void onAdShow(View view, int type) {

                    }

                    // The container is cleared and filled only after rendering succeeds, so a
                    // failed render leaves its previous content in place.
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        //渲染成功后替换容器内容
                        container.removeAllViews();
                        container.addView(view);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {

                    }
                });
                // Nothing appears until render() completes and onRenderSuccess receives the view.
                ad.render();
            }
        });
    }

    /**
     * 发布视频广告关闭的事件
     */
    private void adClose() {
        EventBus.getDefault().post(new ADCloseEvent());
    }

    /**
     * 发布弹窗广告关闭的事件
     */
    private void dialogAdClose() {
        EventBus.getDefault().post(new ADDialogCloseEvent());
    }

    /**
     * Only the close callback matters here; the other callbacks are logged.
     */
    private abstract class VideoListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
        @Override
        public void onAdShow() {
            Log.d(TAG, "Callback --> FullVideoAd show");
        }

        @Override
        public void onAdVideoBarClick() {
        }

        @Override
        public void onVideoComplete() {
        }

        @Override
        public void onSkippedVideo() {
        }
    }
}
