/*
 * Base activity that requests ads from the AdManager singleton, with this activity bound as host;
 * each request first checks AdConfig.adDisable. It is registered with EventBus for its lifetime,
 * so ADCloseEvent and ADDialogCloseEvent reach it on the main thread. A video request stores the
 * page's class name in the static curVideoClass. When a close event arrives, only the page whose
 * name matches clears it and runs adCloseCallBack.
 */
package elvatix.bijit.duanju.ad;

import android.os.Bundle;
import android.view.ViewGroup;

import elvatix.bijit.duanju.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AdActivity extends BaseActivity {

    private static boolean isFirstDialog = true;//是否是第一次弹窗广告
    protected boolean isShowDialog = false;
    public static String curVideoClass;//当前请求视频广告的页面类名

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; without it EventBus would keep a reference to a
        // destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected void showVideoAd() {
        showVideoAd1();
    }

    //非工作日状态与工作日状态调用不同的视频广告
    protected void showVideoAd1() {
        // With ads off, the close callback still runs at once, so subclasses carry on as if the ad
        // had finished.
        if (AdConfig.adDisable) {
            adCloseCallBack();
            return;
        }
        // Static and shared by all pages, so the latest requester wins; adClose compares against
        // this value.
        curVideoClass = this.getClass().getName();
        // Any non-working state (off work or holiday) uses showVideoAd; only VACATION_WORKING uses
        // showVideoAd1.
        if (AdConfig.vacation != AdConfig.VACATION_WORKING) {
            AdManager.getInstance().setActivity(this).showVideoAd();
        } else {
            AdManager.getInstance().setActivity(this).showVideoAd1();
        }
    }

    private void loadDialogAd() {
        if (AdConfig.adDisable) {
            return;
        }
        isShowDialog = true;
        AdManager.getInstance().setActivity(this).loadDialogAdNew();
    }

    protected void loadVacationDialog() {
        // Dialog ads load only outside the working state.
        if (AdConfig.adDisable || AdConfig.vacation == AdConfig.VACATION_WORKING) {
            return;
        }
        isShowDialog = true;
        AdManager.getInstance().setActivity(this).loadDialogAdNew();
    }

    //显示底部横幅广告
    private void showBannerAd(ViewGroup bannerLayout) {
        if (AdConfig.adDisable) {
            return;
        }
        AdManager.getInstance().setActivity(this).showBannerBottom(bannerLayout);
    }

    //显示中间横幅广告
    private void showMidBannerAd(ViewGroup bannerLayout) {
        if (AdConfig.adDisable) {
            return;
        }
        AdManager.getInstance().setActivity(this).showBannerMiddle(bannerLayout);
    }

    /**
     * 加载中等横幅
     */
    private void showSecondPageAd_BigBanner(ViewGroup vb) {
        loadVacationDialog();//加载和展示弹窗
        showMidBannerAd(vb);//展示中等横幅
    }

    protected void showSecondPage_SmallBanner(ViewGroup vb) {
        loadVacationDialog();
        showBannerAd(vb);
    }


    /**
     * 广告关闭后的处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(ADCloseEvent event) {
        if (this.getClass().getName().equals(curVideoClass)) {
            curVideoClass = null;
            adCloseCallBack();
        }
    }

    //只在当前页面起作用
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(ADDialogCloseEvent event) {
        if (isShowDialog) {
            isShowDialog = false;
        }
    }

    /**
     * Empty hook for subclasses, run after a video ad closes or straight away when ads are
     * disabled.
     */
    protected void adCloseCallBack() {

    }

}
