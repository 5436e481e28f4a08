package tai.mengzhu.circle.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import elvatix.bijit.duanju.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

import tai.mengzhu.circle.ViewIds;
import tai.mengzhu.circle.activty.ChoicestActivity;
import tai.mengzhu.circle.activty.CopywritersSearchActivity;
import tai.mengzhu.circle.activty.CopywritersTypeActivity;
import tai.mengzhu.circle.ad.AdFragment;
import tai.mengzhu.circle.adapter.HomeAdapter;
import tai.mengzhu.circle.adapter.HomeTabAdapter;
import tai.mengzhu.circle.adapter.SingleSelectAdapter;
import tai.mengzhu.circle.entity.HomeItemModel;
import tai.mengzhu.circle.entity.HomeModel;

//主页 文案首页
public final class HomeFragment extends AdFragment {
    private HomeTabAdapter typeAdapter;

    private HomeAdapter mAdapter;

    private int open_position = 0;


    private HomeItemModel model;

    private int to_type = -1;


    public static final void showTypeItemsOf(HomeFragment homeFragment, int open_position) {
        homeFragment.showTypeItems(open_position);
    }

    public static final HomeTabAdapter getTypeAdapterOf(HomeFragment homeFragment) {
        return homeFragment.typeAdapter;
    }

    public static final void hideLoadingOf(HomeFragment fragment) {
        fragment.hideLoading();
    }

    //执行点击时记录的跳转
    private static final void openPendingPage(HomeFragment fragment) {
        if (fragment.to_type == 1) {
            AnkoInternals.internalStartActivity(fragment.requireActivity(), CopywritersSearchActivity.class, new Pair[0]);
        } else if (fragment.to_type == 2) {
            List<HomeModel> data = HomeModel.Companion.getData();
            // open_position must still index HomeModel data, since it picks the title passed along
            // with the item.
            CopywritersTypeActivity.Companion.start(fragment.mContext, fragment.model, data.get(fragment.open_position).getTitle(), fragment.open_position, fragment.position);
            // Clearing the stored item prevents a later resume from reusing a stale selection.
            fragment.model = null;
        }
        fragment.to_type = -1;
    }


    private int position = -1;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }


    private final void loadData() {
        ArrayList<HomeModel> data = HomeModel.Companion.getData();
        // The tab list and its first tab's items are set on the UI thread, because adapters may
        // only be touched there.
        this.requireActivity().runOnUiThread(new Runnable(){

            public final void run() {
                HomeFragment.hideLoadingOf(HomeFragment.this);
                BaseQuickAdapter tabAdapter = HomeFragment.getTypeAdapterOf(HomeFragment.this);
                tabAdapter.setNewInstance(data);
                // Tab 0 is shown first, so the data must hold at least one tab.
                HomeFragment.this.showTypeItems(0);
            }
        });
    }

    private final void showTypeItems(int n) {
        BaseQuickAdapter tabAdapter = this.typeAdapter;
        List<HomeModel> list = tabAdapter.getData();
        BaseQuickAdapter itemAdapter = this.mAdapter;
        // Throws if n is beyond the tab list, so callers pass only positions the tab adapter has
        // reported.
        itemAdapter.setNewInstance(list.get(n).getList());
    }

    private int itemPosition;

    @Override
    protected void onResumeFragment() {
        super.onResumeFragment();
        // -1 means no click is pending, so an ordinary resume opens nothing.
        if (to_type == -1)
            return;
        QMUITopBarLayout topBar = ((QMUITopBarLayout)getViewById(ViewIds.topBar));
        // Posting to the top bar delays the page start until the view has been laid out again
        // after resume.
        topBar.post(() -> openPendingPage(HomeFragment.this));
    }

    private static final void onTypeItemClick(HomeFragment fragment, BaseQuickAdapter baseQuickAdapter, View view, int position) {
        SingleSelectAdapter selectAdapter = fragment.typeAdapter;
        // Only a real change of selection reloads the item list and records the tab used for the
        // pending page.
        if (selectAdapter.setSelectedPosition(position)) {
            fragment.itemPosition = 0;
            fragment.showTypeItems(position);
            fragment.open_position = position;
        }
    }

    private static final void onItemClick(HomeFragment fragment, BaseQuickAdapter baseQuickAdapter, View view, int n) {
        BaseQuickAdapter itemAdapter = fragment.mAdapter;
        HomeItemModel homeItemModel = (HomeItemModel) itemAdapter.getItem(n);
        fragment.model = homeItemModel;
        // Navigation waits for the interstitial ad; onResumeFragment performs it afterwards.
        fragment.to_type = 2;
        fragment.position = n;
        fragment.showInterstitialAd();
    }

    private static final void onSearchClick(HomeFragment fragment, View view) {
        fragment.to_type = 1;
        fragment.showInterstitialAd();
    }

    private static final void onChoicestClick(HomeFragment fragment, View view) {
        Pair[] params = new Pair[0];
        AnkoInternals.internalStartActivity(fragment.requireActivity(), ChoicestActivity.class, params);
    }

    @Override
    protected void initViews() {
        getViewById(R.id.taiHeader).setVisibility(View.VISIBLE);
        getViewById(R.id.diyHeader).setVisibility(View.GONE);
        ((QMUITopBarLayout)getViewById(ViewIds.topBar)).setTitle("文案");

        FrameLayout adContainer=(FrameLayout)  getViewById(ViewIds.adContainer);
        showBannerAd(adContainer);


        ((RecyclerView)getViewById(ViewIds.typeList)).setLayoutManager(new LinearLayoutManager(mContext, 0, false));
        typeAdapter = new HomeTabAdapter();
        ((RecyclerView)getViewById(ViewIds.typeList)).setAdapter(typeAdapter);

        BaseQuickAdapter tabAdapter = typeAdapter;

        tabAdapter.setOnItemClickListener((quickAdapter, itemView, index) -> onTypeItemClick(this, quickAdapter, itemView, index));

        ((RecyclerView)getViewById(ViewIds.itemList)).setLayoutManager(new LinearLayoutManager(mActivity, 1, false));
        mAdapter = new HomeAdapter();

        BaseQuickAdapter itemAdapter = this.mAdapter;
        itemAdapter.setOnItemClickListener((quickAdapter, itemView, index) -> onItemClick(this, quickAdapter, itemView, index));
        ((RecyclerView)getViewById(ViewIds.itemList)).setAdapter(mAdapter);


        ((QMUIAlphaImageButton)getViewById(ViewIds.searchButton)).setOnClickListener(v -> onSearchClick(this, v));
        ((ImageView)getViewById(ViewIds.choicestButton)).setOnClickListener(v -> onChoicestClick(this, v));

        loadData();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache holds views of the destroyed layout, so it is emptied before a new view is
        // created.
        clearViewCache();
    }

    public Map<Integer, View> viewCache = new LinkedHashMap();


    public void clearViewCache() {
        this.viewCache.clear();
    }


    /**
     * Views are looked up once and cached by id; a missing root view or id gives null and nothing
     * is cached.
     */
    public View getViewById(int n) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(n);
        if (view == null) {
            view = this.getView();
            if (view != null && (view = view.findViewById(n)) != null) {
                map.put(n, view);
                return view;
            }
            view = null;
        }
        return view;
    }

}
