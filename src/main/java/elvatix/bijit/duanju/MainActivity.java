/*
 * Builds the app's main screen: four bottom tabs linked to a pager of four fragments, plus a
 * full-screen video ad and a small banner unless ads are turned off. init applies a fade
 * transition, then calls initTabs, initPages and showDialogAd in that order. The tabs must exist
 * before initPages links the segment to the pager. Tab i and page i are paired only by position,
 * so both lists must keep the same order and length.
 */
package elvatix.bijit.duanju;

import android.graphics.Typeface;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import elvatix.bijit.duanju.ad.AdActivity;
import elvatix.bijit.duanju.ad.AdConfig;
import elvatix.bijit.duanju.ad.AdManager;
import elvatix.bijit.duanju.base.BaseFragment;
import elvatix.bijit.duanju.fragment.HomeFrament;
import elvatix.bijit.duanju.fragment.SettingFragment;
import elvatix.bijit.duanju.fragment.Tab2Frament;
import elvatix.bijit.duanju.fragment.Tab3Frament;

import butterknife.BindView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends AdActivity {
    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;
    @BindView(R.id.pager)
    QMUIViewPager viewPager;
    /**
     * The banner container's id comes from the pickmedialib module's R class, not from the app's
     * own R.
     */
    @BindView(com.quexin.pickmedialib.R.id.bannerView)
    FrameLayout bannerView;
    private ArrayList<BaseFragment> mPages;

    private Map<String, Boolean> dialogMap;

    {
        dialogMap = new HashMap<>();
    }

    @Override
    protected void init() {
        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
        initTabs();
        initPages();
        showDialogAd();
    }

    private void showDialogAd() {
        // When ads are disabled, the video ad and the banner are both skipped, and bannerView
        // stays empty.
        if (AdConfig.adDisable)
            return;
        AdManager.getInstance().setActivity(this).loadFullVideoAd(false);
        showSecondPage_SmallBanner(bannerView);

    }

    private void initTabs() {
        // One builder is reused for all four tabs. The bold typeface, the 13sp text for both
        // states and the fixed icon colours set here carry into every build(), while each tab
        // overrides only its drawables and text.
        QMUITabBuilder tabBuilder = tabSegment.tabBuilder();
        tabBuilder.setTypeface(null, Typeface.DEFAULT_BOLD);
        // sp2px turns 13sp into pixels for the current display density, once for normal and once
        // for selected text, so the label does not resize when its tab is selected.
        tabBuilder.setSelectedIconScale(1f)
                .setTextSize(QMUIDisplayHelper.sp2px(this, 13), QMUIDisplayHelper.sp2px(this, 13))
                .setDynamicChangeIconColor(false);

        QMUITab tab1 = tabBuilder
                .setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_nor))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_sel))
                .setText("精美短文")
                .setDynamicChangeIconColor(false)
                .skinChangeWithTintColor(false)
                .build(this);

        QMUITab tab2 = tabBuilder
                .setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_nor))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_sel))
                .setText("录音转文字")
                .setDynamicChangeIconColor(false)
                .skinChangeWithTintColor(false)
                .build(this);
        QMUITab tab3 = tabBuilder
                .setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_nor))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_sel))
                .setText("笔记")
                .setDynamicChangeIconColor(false)
                .skinChangeWithTintColor(false)
                .build(this);
        QMUITab tab4 = tabBuilder
                .setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab4_nor))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab4_sel))
                .setText("个人中心")
                .setDynamicChangeIconColor(false)
                .skinChangeWithTintColor(false)
                .build(this);

        // Positions follow this order, from 0 for 精美短文 through 3 for 个人中心, matching HomeFrament
        // through SettingFragment in initPages.
        tabSegment.addTab(tab1);
        tabSegment.addTab(tab2);
        tabSegment.addTab(tab3);
        tabSegment.addTab(tab4);
        tabSegment.notifyDataChanged();

    }


    private void initPages() {

        mPages = new ArrayList<>();
        mPages.add(new HomeFrament());
        mPages.add(new Tab2Frament());
        mPages.add(new Tab3Frament());
        mPages.add(new SettingFragment());


        viewPager.setAdapter(new PageAdapter(getSupportFragmentManager(), mPages));
        // With swiping off, the page changes only when a tab is tapped.
        viewPager.setSwipeable(false);
        // Passing false keeps the tabs built in initTabs instead of titling tabs from the adapter,
        // which defines no page titles.
        tabSegment.setupWithViewPager(viewPager, false);

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    /**
     * Adapter over a fixed list of fragments. getCount is the list size (four here), and getItem
     * hands back the prebuilt instance at that index; for example, getItem(2) returns the
     * Tab3Frament object.
     */
    private class PageAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> list;

        public PageAdapter(FragmentManager fm, List<BaseFragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

}
