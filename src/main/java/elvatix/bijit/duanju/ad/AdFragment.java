/*
 * Fragment counterpart of AdActivity: it asks the AdManager singleton for ads with its host
 * activity bound, honouring AdConfig.adDisable and the vacation state in the same way. It shares
 * AdActivity.curVideoClass, so activities and fragments compete for one pending-video slot keyed
 * by class name. When ADCloseEvent arrives, fragmentAdClose runs only for the page whose name
 * matches. Registration with EventBus spans onCreate to onDestroy.
 */
package elvatix.bijit.duanju.ad;

import android.os.Bundle;

import elvatix.bijit.duanju.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AdFragment extends BaseFragment {

    private boolean isShowDialog = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void showVideoAd() {
        showVideoAd1();
    }

    //非工作日状态与工作日状态调用不同的视频广告
    protected void showVideoAd1() {
        if (AdConfig.adDisable) {
            fragmentAdClose();
            return;
        }
        AdActivity.curVideoClass = this.getClass().getName();
        if (AdConfig.vacation != AdConfig.VACATION_WORKING) {
            // getActivity() returns null while the fragment is detached, so this must run only
            // while it is attached.
            AdManager.getInstance().setActivity(getActivity()).showVideoAd();
        } else {
            AdManager.getInstance().setActivity(getActivity()).showVideoAd1();
        }
    }

    private void loadDialogAd() {
        if (AdConfig.adDisable) {
            return;
        }
        isShowDialog = true;
        AdManager.getInstance().setActivity(getActivity()).loadDialogAdNew();
    }

    protected void loadVacationDialog() {
        if (AdConfig.adDisable || AdConfig.vacation == AdConfig.VACATION_WORKING) {
            return;
        }
        isShowDialog = true;
        AdManager.getInstance().setActivity(getActivity()).loadDialogAdNew();
    }

    /**
     * 广告关闭后的处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(ADCloseEvent event) {
        // If two instances of one fragment class are registered, the first to get the event clears
        // the name, so only that instance runs the hook.
        if (this.getClass().getName().equals(AdActivity.curVideoClass)) {
            AdActivity.curVideoClass = null;
            fragmentAdClose();
        }
    }

    //只在当前页面起作用
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(ADDialogCloseEvent event) {
        if (isShowDialog) {
            isShowDialog = false;
        }
    }

    protected void fragmentAdClose() {

    }

}
