/*
 * Shows a two-level list of copywriting content: a horizontal strip of category tabs and a
 * vertical list of the items in the selected tab, plus search and choicest buttons and a banner
 * ad. initViews builds both lists and their click handlers, then loadData fills the tabs and shows
 * tab 0. Tapping an item or the search button only records a pending jump in to_type and shows an
 * interstitial ad. The jump itself runs in openPendingPage once onResumeFragment sees a pending
 * value. View lookups go through a per-id cache that onDestroyView empties.
 */
package tai.mengzhu.circle.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import elvatix.bijit.duanju.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import tai.mengzhu.circle.ViewIds;
import tai.mengzhu.circle.activty.ChoicestActivity;
import tai.mengzhu.circle.activty.CopywritersSearchActivity;
import tai.mengzhu.circle.activty.CopywritersTypeActivity;
import tai.mengzhu.circle.ad.AdFragment;
import tai.mengzhu.circle.adapter.HomeAdapter;
import tai.mengzhu.circle.adapter.HomeTabAdapter;
import tai.mengzhu.circle.entity.HomeItemModel;
import tai.mengzhu.circle.entity.HomeModel;

//主页 文案首页
public final class HomeFragment extends AdFragment {
    /**
     * Holds the category tabs; its data is the source list that showTypeItems indexes into.
     */
    private HomeTabAdapter typeAdapter;

    private HomeAdapter mAdapter;

    /**
     * Index of the selected tab, used to pick the title when an item is opened; it starts at 0 to
     * match the tab loadData shows first.
     */
    private int open_position = 0;


    private HomeItemModel model;

    /**
     * Pending navigation: -1 none, 1 search page, 2 item page. Click handlers set it before the
     * interstitial ad, and openPendingPage consumes it.
     */
    private int to_type = -1;


    //执行点击时记录的跳转
    private static final void openPendingPage(HomeFragment fragment) {
        // Runs only from onResumeFragment, after a click has stored to_type and, for items, model
        // and position.
        if (fragment.to_type == 1) {
            fragment.requireActivity().startActivity(new Intent(fragment.requireActivity(), CopywritersSearchActivity.class));
        } else if (fragment.to_type == 2) {
            // Re-reads the model list instead of the tab adapter, so open_position must index the
            // same order loadData used.
            List<HomeModel> data = HomeModel.getData();
            CopywritersTypeActivity.start(fragment.mContext, fragment.model, data.get(fragment.open_position).getTitle(), fragment.open_position, fragment.position);
            fragment.model = null;
        }
        // Resetting here makes each recorded jump fire once; later resumes return early.
        fragment.to_type = -1;
    }


    /**
     * Index of the tapped item inside the current tab's list, forwarded to the opened page.
     */
    private int position = -1;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }


    private final void loadData() {
        ArrayList<HomeModel> data = HomeModel.getData();
        // The adapter updates and hiding the loading view touch views, so they are run on the UI
        // thread.
        this.requireActivity().runOnUiThread(new Runnable(){

            public final void run() {
                hideLoading();
                typeAdapter.setNewInstance(data);
                HomeFragment.this.showTypeItems(0);
            }
        });
    }

    private final void showTypeItems(int position) {
        List<HomeModel> list = typeAdapter.getData();
        // Throws if position is beyond the tab list, so callers pass only positions the tab
        // adapter has reported.
        mAdapter.setNewInstance(list.get(position).getList());
    }

    /**
     * Reset to 0 on each tab change but not read anywhere in this class.
     */
    private int itemPosition;

    @Override
    protected void onResumeFragment() {
        super.onResumeFragment();
        if (to_type == -1)
            return;
        // Posting on the top bar queues the jump on the view's message queue instead of starting
        // an activity inside the resume callback.
        getViewById(ViewIds.topBar).post(() -> openPendingPage(HomeFragment.this));
    }

    private static final void onTypeItemClick(HomeFragment fragment, BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The item list is replaced only when the adapter accepts the new selection.
        if (fragment.typeAdapter.setSelectedPosition(position)) {
            fragment.itemPosition = 0;
            fragment.showTypeItems(position);
            fragment.open_position = position;
        }
    }

    private static final void onItemClick(HomeFragment fragment, BaseQuickAdapter baseQuickAdapter, View view, int position) {
        fragment.model = fragment.mAdapter.getItem(position);
        fragment.to_type = 2;
        fragment.position = position;
        // Navigation waits for the ad flow; openPendingPage performs it on the next resume.
        fragment.showInterstitialAd();
    }

    private static final void onSearchClick(HomeFragment fragment, View view) {
        fragment.to_type = 1;
        fragment.showInterstitialAd();
    }

    private static final void onChoicestClick(HomeFragment fragment, View view) {
        // Opens immediately, without an interstitial ad or a pending jump.
        fragment.requireActivity().startActivity(new Intent(fragment.requireActivity(), ChoicestActivity.class));
    }

    @Override
    protected void initViews() {
        getViewById(R.id.taiHeader).setVisibility(View.VISIBLE);
        getViewById(R.id.diyHeader).setVisibility(View.GONE);
        ((QMUITopBarLayout)getViewById(ViewIds.topBar)).setTitle("文案");

        FrameLayout adContainer=(FrameLayout)  getViewById(ViewIds.adContainer);
        showBannerAd(adContainer);


        ((RecyclerView)getViewById(ViewIds.typeList)).setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        typeAdapter = new HomeTabAdapter();
        ((RecyclerView)getViewById(ViewIds.typeList)).setAdapter(typeAdapter);

        typeAdapter.setOnItemClickListener((quickAdapter, itemView, index) -> onTypeItemClick(this, quickAdapter, itemView, index));

        ((RecyclerView)getViewById(ViewIds.itemList)).setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        mAdapter = new HomeAdapter();

        mAdapter.setOnItemClickListener((quickAdapter, itemView, index) -> onItemClick(this, quickAdapter, itemView, index));
        ((RecyclerView)getViewById(ViewIds.itemList)).setAdapter(mAdapter);


        getViewById(ViewIds.searchButton).setOnClickListener(v -> onSearchClick(this, v));
        getViewById(ViewIds.choicestButton).setOnClickListener(v -> onChoicestClick(this, v));

        // Called last, because loadData fills both adapters created above.
        loadData();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy, so the cache is emptied before a new
        // view is created.
        clearViewCache();
    }

    public Map<Integer, View> viewCache = new LinkedHashMap();


    public void clearViewCache() {
        this.viewCache.clear();
    }


    /**
     * Returns a cached view, or finds it in the fragment's root and caches it; it returns null
     * when there is no root view or no such id, and caches nothing in that case, so a later call
     * tries again.
     */
    public View getViewById(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(id);
        if (view == null) {
            view = this.getView();
            if (view != null && (view = view.findViewById(id)) != null) {
                map.put(id, view);
                return view;
            }
            view = null;
        }
        return view;
    }

}
