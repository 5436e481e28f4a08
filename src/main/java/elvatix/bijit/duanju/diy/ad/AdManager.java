/*
 * Lazily created singleton that turns page requests into ad SDK calls and reports outcomes by
 * posting ADCloseEvent on the default EventBus. A caller first sets the activity with setActivity.
 * showVideoAd then opens a VipDialog whose showAd choice leads to loadDialogAdNew, which loads and
 * plays a full-screen video and posts the close event on error or close. showBannerBottom loads an
 * express banner into a given container. loadFullVideoAd and showFullVideoAd keep one preloaded
 * full-screen ad in fullScreenVideoAd and reload after each close.
 */
package elvatix.bijit.duanju.diy.ad;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import elvatix.bijit.duanju.App;
import elvatix.bijit.duanju.diy.loginAndVip.UserManager;
import elvatix.bijit.duanju.diy.loginAndVip.ui.LoginActivity;
import elvatix.bijit.duanju.diy.loginAndVip.ui.VipActivity;
import elvatix.bijit.duanju.diy.loginAndVip.ui.VipDialog;
import elvatix.bijit.duanju.diy.loginAndVip.ui.VipDialogListener;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AdManager {

    private final String TAG = AdConfig.AD_LOG_TAG;
    private static AdManager adManager;
    private TTAdNative mTTAdNative;
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * One activity slot for all callers: every show call uses whatever was set last, so
     * setActivity has to come right before each request.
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
        // The loader is built from the application context rather than from the current activity.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(App.getContext());
    }

    public static AdManager getInstance() {
        if (adManager == null) {
            adManager = new AdManager();
        }
        // Tries again to create the loader when an earlier attempt left it null.
        if (adManager.mTTAdNative == null) {
            adManager.mTTAdNative = TTAdManagerHolder.get().createAdNative(App.getContext());
        }
        return adManager;
    }

    /**
     * Drops the singleton, its loader and any cached ad; the next getInstance builds a fresh
     * manager.
     */
    public void destroy() {
        fullScreenVideoAd = null;
        mTTAdNative = null;
        adManager = null;
    }

    /**
     * 视频播放前先弹出对话框
     * <p>
     * vipCheck：广告关闭时跳转登录或vip页面，否则直接发布关闭事件
     * <p>
     * cancelable 是否可取消
     */
    public void showVideoAd(boolean vipCheck, boolean cancelable) {
        // Cases: if ads are on, the pre-video dialog opens. If ads are off but vipCheck and
        // isShowAd are both true, the user is sent to login or the VIP page and no close event is
        // posted. In every other case the close event is posted at once, so the waiting page still
        // gets its callback.
        if (AdConfig.isShowAd && !AdConfig.adDisable) {
            VipDialog.showVipDialog(activity, new VipDialogListener() {
                @Override
                public void showAd() {
                    //直接展示广告
                    loadDialogAdNew();
                }

                @Override
                public void isVip() {
                    adClose();
                }
            }, cancelable);
        } else {
            if (vipCheck && AdConfig.isShowAd) {
                if (!UserManager.getInstance().isLogin()) {
                    LoginActivity.show(activity, true);
                } else {
                    activity.startActivity(new Intent(activity, VipActivity.class));
                }
            } else {
                adClose();
            }
        }
    }


    /**
     * Plays the cached ad if there is one. Otherwise it loads with goShow true, so the ad plays as
     * soon as it arrives.
     */
    private void showFullVideoAd() {
        if (fullScreenVideoAd == null) {
            loadFullVideoAd(true);
        } else {
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdShow() {
                    Log.d(TAG, "Callback --> FullVideoAd show");
                }

                @Override
                public void onAdVideoBarClick() {
                    Log.d(TAG, "Callback --> FullVideoAd bar click");
                }

                @Override
                public void onAdClose() {
                    Log.d(TAG, "Callback --> FullVideoAd close");
                    // Clearing the cache before reloading stops a shown ad from being played
                    // again, and the reload with goShow false fills the cache for next time.
                    fullScreenVideoAd = null;
                    adClose();
                    loadFullVideoAd(false);
                }

                @Override
                public void onVideoComplete() {
                    Log.d(TAG, "Callback --> FullVideoAd complete");
                }

                @Override
                public void onSkippedVideo() {
                    Log.d(TAG, "Callback --> FullVideoAd skipped");
                }
            });
            //在获取到广告后展示
            fullScreenVideoAd.showFullScreenVideoAd(activity);
        }
    }

    /**
     * With goShow true, the ad plays on load and a load error posts the close event. With goShow
     * false, the ad is only cached and an error posts nothing, so a background preload cannot
     * trigger page callbacks.
     */
    public void loadFullVideoAd(boolean goShow) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getVideoCodeId()) //广告位id
                .build();
        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.i(TAG, "全屏视频广告，" + code + " : " + message);
                if (goShow) {
                    adClose();
                }
            }


            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                //不直接展示时缓存广告，否则展示广告
                if (!goShow) {
                    // Any ad already cached is replaced by this one.
                    fullScreenVideoAd = ad;
                } else {
                    ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            Log.d(TAG, "Callback --> FullVideoAd show");
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            Log.d(TAG, "Callback --> FullVideoAd bar click");
                        }

                        @Override
                        public void onAdClose() {
                            Log.d(TAG, "Callback --> FullVideoAd close");
                            // After the close event, the next ad is preloaded into the cache.
                            adClose();
                            loadFullVideoAd(false);
                        }

                        @Override
                        public void onVideoComplete() {
                            Log.d(TAG, "Callback --> FullVideoAd complete");
                        }

                        @Override
                        public void onSkippedVideo() {
                            Log.d(TAG, "Callback --> FullVideoAd skipped");
                        }
                    });
                    //在获取到广告后展示
                    ad.showFullScreenVideoAd(activity);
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


    /**
     * 播放前对话框展示全屏视频广告
     */
    public void loadDialogAdNew() {
        // If the loader is null or ads are switched off, the close event is posted straight away
        // so the waiting page still continues.
        if (mTTAdNative != null && AdConfig.isShowAd && !AdConfig.adDisable) {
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
                    // A load error ends the flow as if the ad had closed, so the page's callback
                    // still runs.
                    adClose();
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                    //获取插屏广告，并展示广告
                    ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            Log.d(TAG, "Callback --> 插屏广告 show");
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            Log.d(TAG, "Callback --> 插屏广告 bar click");
                        }

                        @Override
                        public void onAdClose() {
                            Log.d(TAG, "Callback --> 插屏广告 close");
                            adClose();
                        }

                        @Override
                        public void onVideoComplete() {
                            Log.d(TAG, "Callback --> 插屏广告 complete");
                        }

                        @Override
                        public void onSkippedVideo() {
                            Log.d(TAG, "Callback --> 插屏广告 skipped");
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
        } else {
            adClose();
        }

    }


    /**
     * 发布广告关闭的事件
     */
    private void adClose() {
        // Every subscribed page receives this event on the main thread; each page checks it
        // against curVideoClass.
        EventBus.getDefault().post(new ADCloseEvent());
    }


    /**
     * 加载banner广告
     */
    public void showBannerBottom(ViewGroup container) {
        // Banners never post a close event; load errors are only logged.
        if (AdConfig.isShowAd && !AdConfig.adDisable) {
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(AdConfig.getBannerCodeId()) //广告位id
                    .setSupportDeepLink(true)
                    .setAdCount(3) //请求广告数量
                    .setExpressViewAcceptedSize(600, 90) //期望模板广告View的大小
                    .build();

            //请求banner模板广告，加载到广告后渲染
            mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    Log.d(TAG, "showBannerBottom code==" + code + ", message = " + message);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    if (ads.get(0) == null) {
                        return;
                    }
                    final TTNativeExpressAd ad = ads.get(0);
                    // Carousel interval of 15 * 1000 = 15000 ms, that is 15 seconds.
                    ad.setSlideIntervalTime(15 * 1000);
                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {

                        }

                        @Override
                        public void onAdShow(View view, int type) {

                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            //渲染成功后替换容器内容
                            if (container != null) {
                                container.removeAllViews();
                                container.addView(view);
                            }
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {

                        }

                    });
                    final DislikeInfo dislikeInfo = ad.getDislikeInfo();
                    // Without filter words, the banner renders with no DislikeDialog attached.
                    if (dislikeInfo == null || dislikeInfo.getFilterWords() == null
                            || dislikeInfo.getFilterWords().isEmpty()) {
                        ad.render();
                        return;
                    }

                    DislikeDialog dislikeDialog = new DislikeDialog(activity, dislikeInfo);
                    // Choosing any dislike reason empties the container and removes the banner.
                    dislikeDialog.setOnDislikeItemClick(filterWord -> container.removeAllViews());
                    ad.setDislikeDialog(dislikeDialog);
                    ad.render();

                }
            });
        }
    }


}
