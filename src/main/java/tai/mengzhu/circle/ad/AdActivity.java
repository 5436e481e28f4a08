package tai.mengzhu.circle.ad;

import android.view.ViewGroup;

/**
 * Base of the tai screens: maps their layout, ad and banner calls onto the main app's AdActivity.
 */
public abstract class AdActivity extends elvatix.bijit.duanju.ad.AdActivity {

    protected abstract int getLayoutId();

    @Override
    protected int getContentViewId() {
        return getLayoutId();
    }

    protected void onSetupView() {
    }

    protected void onSetup() {
    }

    /**
     * Shows the video ad; onAdClosed runs when it closes, fails or ads are off.
     */
    protected void showAd() {
        showVideoAd();
    }

    protected void onAdClosed() {
    }

    @Override
    protected void adCloseCallBack() {
        onAdClosed();
    }

    protected void loadBanner(ViewGroup bannerView, ViewGroup bannerView2) {
        showSecondPage_SmallBanner(bannerView);
    }
}
