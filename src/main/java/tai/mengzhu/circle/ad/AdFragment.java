package tai.mengzhu.circle.ad;

import android.widget.FrameLayout;

import elvatix.bijit.duanju.ad.AdConfig;
import elvatix.bijit.duanju.ad.AdManager;

/**
 * Base of the tai fragments: maps their view setup, ad and banner calls onto the main app's AdFragment.
 */
public abstract class AdFragment extends elvatix.bijit.duanju.ad.AdFragment {

    @Override
    protected void init() {
        initViews();
    }

    protected void initViews() {
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeFragment();
    }

    /**
     * Runs on every resume and when the interstitial closes, fails or ads are off.
     */
    protected void onResumeFragment() {
    }

    protected void showInterstitialAd() {
        showVideoAd();
    }

    @Override
    protected void fragmentAdClose() {
        onResumeFragment();
    }

    protected void showBannerAd(FrameLayout container) {
        if (AdConfig.adDisable) {
            return;
        }
        AdManager.getInstance().setActivity(getActivity()).showBannerBottom(container);
    }
}
