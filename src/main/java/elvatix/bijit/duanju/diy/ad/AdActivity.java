/*
 * Base activity that routes every ad request through the shared AdManager and gets the result back
 * as an ADCloseEvent on the main thread. Before asking for a video, a page stores its class name
 * in the static curVideoClass. When the close event arrives, only the page whose name matches
 * clears it and runs adCloseCallBack. Static timestamps and WatchVideoDelay (two minutes) throttle
 * optional videos and banners across all pages, and AdFragment reads the same statics.
 */
package elvatix.bijit.duanju.diy.ad;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import elvatix.bijit.duanju.base.BaseActivity;
import elvatix.bijit.duanju.diy.loginAndVip.UserManager;
import elvatix.bijit.duanju.diy.loginAndVip.ui.LoginActivity;
import elvatix.bijit.duanju.diy.loginAndVip.ui.VipActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 所有activity都继承此类，保证与广告的正常交互
 */
public abstract class AdActivity extends BaseActivity {

    /**
     * 当前播放广告的类名，防止无关页面关闭导致调用异常
     */
    public static String curVideoClass;

    /**
     * 上一次播放广告的时间
     */
    public static long lastWatchVideo;

    /**
     * 上一次显示banner的时间
     */
    public static long lastShowBanner;

    /**
     * 观看视频的延时
     */
    public static long WatchVideoDelay = 2 * 60000L;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering here means the subscriber already exists before showVip or showVipAd can
        // lead to a close event being posted.
        super.onCreate(savedInstanceState);
        //注册 eventbus，监听广告关闭
        registerEventBus();
    }

    /**
     * 广告关闭时：未登录跳转登录，vip直接回调关闭，非vip弹出vip页面
     * <p>
     * 否则弹出视频播放前对话框
     */
    public void showVip() {
        // With ads disabled, the paywall takes the place of the video. Logged-out users go to
        // login, VIP users get the callback at once, and everyone else opens the VIP page.
        if (AdConfig.adDisable) {
            if (!UserManager.getInstance().isLogin()) {
                LoginActivity.show(this, true);
            } else {
                if (UserManager.getInstance().isVip()) {
                    adCloseCallBack();
                } else {
                    mActivity.startActivity(new Intent(mActivity, VipActivity.class));
                }
            }
        } else {
            curVideoClass = this.getClass().getName();
            AdManager.getInstance().setActivity(mActivity).showVideoAd(true, true);
        }
    }

    /**
     * 距离上次观看时间超过设定延时才弹出视频播放前对话框
     */
    protected void showVipAd() {
        if (AdConfig.adDisable) {
            adCloseCallBack();
        } else {
            // Example: if lastWatchVideo was 60000 ms ago, 60000 < 120000, so the callback runs at
            // once and no ad is shown.
            if (System.currentTimeMillis() - lastWatchVideo < WatchVideoDelay) {
                adCloseCallBack();
            } else {
                curVideoClass = this.getClass().getName();
                AdManager.getInstance().setActivity(mActivity).showVideoAd(false, false);
            }
        }
    }

    /**
     * 展示应用二级页banner广告，距离上次展示超过设定延时才显示
     */
    protected void showSecondPageAd(ViewGroup container) {
        if (AdConfig.adDisable) {
            return;
        }
        if (System.currentTimeMillis() - lastShowBanner >= WatchVideoDelay) {
            lastShowBanner = System.currentTimeMillis();
            AdManager.getInstance().setActivity(this).showBannerBottom(container);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(ADCloseEvent event) {
        String name = this.getClass().getName();
        // A null curVideoClass, meaning no ad is pending, never equals a class name, so stray
        // close events are ignored.
        if (name.equals(curVideoClass)) {
            curVideoClass = null;
            adCloseCallBack();
        }
    }


    /**
     * 广告关闭回调，若有必要，子类重写此方法
     */
    protected void adCloseCallBack() {

    }

}
