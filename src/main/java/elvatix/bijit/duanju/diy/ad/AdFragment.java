/*
 * Fragment counterpart of AdActivity. It uses AdActivity's static curVideoClass, lastWatchVideo
 * and WatchVideoDelay, so activities and fragments share one pending-ad slot and one throttle
 * window. It subscribes to ADCloseEvent in onCreate and records its class name before asking
 * AdManager for a video through its host activity. It runs fragmentAdClose when the matching close
 * event arrives.
 */
package elvatix.bijit.duanju.diy.ad;

import android.content.Intent;
import android.os.Bundle;

import elvatix.bijit.duanju.base.BaseFragment;
import elvatix.bijit.duanju.diy.loginAndVip.UserManager;
import elvatix.bijit.duanju.diy.loginAndVip.ui.LoginActivity;
import elvatix.bijit.duanju.diy.loginAndVip.ui.VipActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 所有fragment都继承此类，保证与广告的正常交互
 */
public abstract class AdFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus();
    }

    protected void showVip() {
        if (AdConfig.adDisable) {
            if (!UserManager.getInstance().isLogin()) {
                LoginActivity.show(getActivity(), true);
            } else {
                if (UserManager.getInstance().isVip()) {
                    fragmentAdClose();
                } else {
                    startActivity(new Intent(getActivity(), VipActivity.class));
                }
            }
        } else {
            AdActivity.curVideoClass = this.getClass().getName();
            // The dialog and the ad attach to getActivity(), so this call needs the fragment to be
            // attached to an activity.
            AdManager.getInstance().setActivity(getActivity()).showVideoAd(true, true);
        }
    }

    /**
     * 距离上次观看时间超过设定延时才弹出视频播放前对话框
     */
    protected void showVipAd() {
        if (AdConfig.adDisable) {
            fragmentAdClose();
        } else {
            // Same two-minute window as AdActivity.showVipAd, because lastWatchVideo is shared
            // between them.
            if (System.currentTimeMillis() - AdActivity.lastWatchVideo < AdActivity.WatchVideoDelay) {
                fragmentAdClose();
            } else {
                AdActivity.curVideoClass = this.getClass().getName();
                AdManager.getInstance().setActivity(getActivity()).showVideoAd(false, false);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(ADCloseEvent event) {
        String name = this.getClass().getName();
        // Only the fragment whose class name was recorded reacts; every other subscriber ignores
        // the event.
        if (name.equals(AdActivity.curVideoClass)) {
            AdActivity.curVideoClass = null;
            fragmentAdClose();
        }
    }


    /**
     * 广告关闭回调，若有必要，子类重写此方法
     */
    protected void fragmentAdClose() {

    }
}
