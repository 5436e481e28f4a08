/*
 * Shows paged search results for the keyword passed in the "name" extra, loading each page on a
 * background thread and marking rows already collected by matching them against stored RecordModel
 * rows. Row taps and collect-button taps are not handled at once: they store the tapped position
 * and view id and show an ad, and only onAdClosed acts on that stored state, by toggling the
 * collect record or by opening DeltailsActivity with the whole list. The page counter is shared by
 * the loader and the callbacks. Each finished load advances it, a bottom pull requests the next
 * page, and a RESULT_OK return from the detail screen resets it to 0.
 */
package tai.mengzhu.circle.activty;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import elvatix.bijit.duanju.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.litepal.LitePal;

import tai.mengzhu.circle.ViewIds;
import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.adapter.ChoicestDetailAdapter;
import elvatix.bijit.duanju.diy.empty.CopywriterModel;
import elvatix.bijit.duanju.diy.empty.RecordModel;
import tai.mengzhu.circle.util.CopywriterDatabase;

public final class SearchResultActivity extends AdActivity {
    private ChoicestDetailAdapter mAdapter;
    private ActivityResultLauncher<Intent> mLaunch;
    /**
     * Pull action from the latest pull event, kept so that a bottom-edge load can finish it once
     * the next page has been appended.
     */
    private QMUIPullLayout.PullAction mPullAction;
    /**
     * Index of the next page to request; 0 means the next load replaces the list instead of
     * appending to it.
     */
    private int page = 0;
    /**
     * Position of the tapped row that is waiting for the ad to close; -1 means no pending click,
     * and then onAdClosed does nothing.
     */
    private int mItemPosition = -1;
    /**
     * Id of the tapped child view, or -1 for a whole-row tap; onItemClicked uses it to choose
     * between toggling the collection and opening the detail screen.
     */
    private int mClickedViewId = -1;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    // Looks up a view by id once and caches it for later calls
    public View findCachedViewById(int id) {
        Map<Integer, View> map = viewCache;
        View view = map.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                map.put(id, view);
            }
        }
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        // Only handle a click that was waiting for the ad to finish
        if (mItemPosition < 0) {
            return;
        }
        // Posting to the top bar runs the click handling on a later turn of the UI loop, not
        // inside the ad-close callback.
        findCachedViewById(ViewIds.topBar).post(() -> onItemClicked(SearchResultActivity.this));
    }

    @Override
    protected void init() {
        ((QMUITopBarLayout) findCachedViewById(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(v -> onBackClicked(SearchResultActivity.this, v));
        ((QMUITopBarLayout) findCachedViewById(ViewIds.topBar)).setTitle("搜索结果");
        mAdapter = new ChoicestDetailAdapter();
        // Only the collect button reports child clicks; any other tap inside a row goes to the
        // item click listener.
        mAdapter.addChildClickViewIds(R.id.item_ib_clt);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClicked(SearchResultActivity.this, adapter, view, position));
        // The launcher is registered during init, because the Activity Result API requires
        // registration before the activity is started.
        mLaunch = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onResultReturned(SearchResultActivity.this, result));

        mAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(SearchResultActivity.this, adapter, view, position));
        ((RecyclerView) findCachedViewById(ViewIds.rv)).setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView) findCachedViewById(ViewIds.rv)).setAdapter(mAdapter);
        ((QMUIPullLayout) findCachedViewById(ViewIds.pullLayout)).setActionListener(it -> onPullActionChanged(SearchResultActivity.this, it));
        // The first load shows the loading indicator; later loads from a bottom pull pass false.
        loadData(true);
    }

    private void loadData(final boolean isShowLoading) {
        // String.valueOf turns a missing extra into the text "null", so only an empty keyword
        // stops the load.
        String keyword = String.valueOf(getIntent().getStringExtra("name"));
        if (keyword.length() == 0)
            return;

        if (isShowLoading) {
            showLoading();
        }

        // The search runs off the UI thread, and ResultLoader hands the list back through
        // runOnUiThread.
        new Thread(new ResultLoader(keyword, SearchResultActivity.this, isShowLoading)).start();
    }

    static final class ResultLoader implements Runnable {
        final String keyword;
        final SearchResultActivity activity;
        final boolean isShowLoading;

        ResultLoader(String keyword, SearchResultActivity activity, boolean isShowLoading) {
            this.keyword = keyword;
            this.activity = activity;
            this.isShowLoading = isShowLoading;
        }

        public final void loadResults() {
            // Each result is compared with every stored record, so the marking work grows with the
            // number of records times the number of results on the page.
            List<CopywriterModel> data = CopywriterDatabase.searchAll(keyword, activity.page);
            List<RecordModel> records = LitePal.findAll(RecordModel.class);
            // Mark results that are already collected
            if (!records.isEmpty()) {
                for (RecordModel record : records) {
                    for (int i = 0, size = data.size(); i < size; i++) {
                        // A result counts as collected only when both its id and its data type
                        // match one record.
                        if (data.get(i).getId() == record.getDataId() && data.get(i).getDataType() == record.getDataType()) {
                            data.get(i).setHasCollect(true);
                        }
                    }
                }
            }
            activity.runOnUiThread(() -> updateList(activity, isShowLoading, data));
        }

        private static void updateList(SearchResultActivity activity, boolean isShowLoading, List<CopywriterModel> data) {
            // Page 0 means a fresh search: the list is replaced, tv_title is shown when nothing
            // matched, and the view scrolls to the top. A later page is appended and then ends the
            // bottom pull.
            if (activity.page == 0) {
                if (isShowLoading) {
                    activity.hideLoading();
                }
                activity.mAdapter.setNewInstance(data);
                if (data.size() == 0) {
                    activity.findCachedViewById(ViewIds.tv_title).setVisibility(View.VISIBLE);
                } else {
                    activity.findCachedViewById(ViewIds.tv_title).setVisibility(View.GONE);
                }
                ((RecyclerView) activity.findCachedViewById(ViewIds.rv)).scrollToPosition(0);
            } else {
                // The stored pull action is finished after appending; requireNonNull throws if no
                // pull event has been recorded yet.
                activity.mAdapter.addData(data);
                ((QMUIPullLayout) activity.findCachedViewById(ViewIds.pullLayout)).finishActionRun(Objects.requireNonNull(activity.mPullAction));
            }
            // The counter advances after every load, including an empty one. After the first load
            // page is 1, so the next bottom pull requests page 1.
            activity.page++;
        }

        @Override
        public void run() {
            loadResults();
        }
    }

    private void toggleCollect(int itemIndex) {
        CopywriterModel item = mAdapter.getItem(itemIndex);
        new Thread(new CollectToggler(item, SearchResultActivity.this, itemIndex)).start();
    }

    static final class CollectToggler implements Runnable {
        final CopywriterModel model;
        final SearchResultActivity activity;
        final int position;

        CollectToggler(CopywriterModel model, SearchResultActivity activity, int position) {
            this.model = model;
            this.activity = activity;
            this.position = position;
        }

        public final void toggleCollect() {
            if (model.isHasCollect()) {
                // Deletes every record with this id and data type, so matching duplicates are
                // cleared in one call.
                LitePal.deleteAll(RecordModel.class, "dataId=" + model.getId() + " and dataType=" + model.getDataType());
                // The flag is set on the adapter item at the stored position; that row is redrawn
                // afterwards on the UI thread.
                activity.mAdapter.getItem(position).setHasCollect(false);
            } else {
                RecordModel record = new RecordModel();
                record.setDataId(model.getId());
                record.setTitle(model.getContent());
                record.setImgPath(model.getImage());
                record.setDataType(model.getDataType());
                // The saved record keeps the id and data type that ResultLoader matches on, plus
                // the content and image of the result.
                record.save();
                activity.mAdapter.getItem(position).setHasCollect(true);
            }
            activity.runOnUiThread(() -> refreshItem(activity, position));
        }

        private static void refreshItem(SearchResultActivity activity, int position) {
            activity.mAdapter.notifyItemChanged(position);
        }

        @Override
        public void run() {
            toggleCollect();
        }
    }

    private static void onItemClicked(SearchResultActivity activity) {
        final CopywriterModel model = activity.mAdapter.getItem(activity.mItemPosition);
        // A collect-button tap toggles at once and clears the pending position. A row tap leaves
        // the position set until onResultReturned clears it.
        if (activity.mClickedViewId == R.id.item_ib_clt) {
            activity.toggleCollect(activity.mItemPosition);
            activity.mItemPosition = -1;
        } else {
            Intent intent = new Intent(activity.context, DeltailsActivity.class);
            // The cast requires the adapter's data list to be an ArrayList of Parcelable models;
            // the tapped index goes along with the list.
            intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) activity.mAdapter.getData());
            intent.putExtra("position", activity.mItemPosition);
            activity.mLaunch.launch(intent);
        }
        activity.mClickedViewId = -1;
    }

    private static void onBackClicked(SearchResultActivity activity, View v) {
        activity.finish();
    }

    private static void onItemChildClicked(SearchResultActivity activity, BaseQuickAdapter adapter, View view, int position) {
        // The tapped view and position are only stored here; onAdClosed acts on them after the ad
        // closes.
        activity.mClickedViewId = view.getId();
        activity.mItemPosition = position;
        activity.showAd();
    }

    private static void onResultReturned(SearchResultActivity activity, ActivityResult result) {
        // A detail screen that reports a change reloads the search from page 0, so collection
        // marks are read again.
        if (result.getResultCode() == RESULT_OK) {
            activity.page = 0;
            activity.loadData(true);
        }
        // The pending position is cleared whatever the result code, so a later ad close does
        // nothing.
        activity.mItemPosition = -1;
    }

    private static void onItemClick(SearchResultActivity activity, BaseQuickAdapter adapter, View view, int position) {
        activity.mItemPosition = position;
        // Clearing any view id left from an earlier tap makes onItemClicked open the detail
        // screen.
        activity.mClickedViewId = -1;
        activity.showAd();
    }

    private static void onPullActionChanged(SearchResultActivity activity, QMUIPullLayout.PullAction state) {
        activity.mPullAction = state;
        // Pulling from the bottom edge loads the next page
        if (state.getPullEdge() == QMUIPullLayout.PULL_EDGE_BOTTOM) {
            // Hides the empty-result label while the next page loads.
            activity.findCachedViewById(ViewIds.tv_title).setVisibility(View.GONE);
            // Loads the next page after 500 ms without the loading indicator; updateList finishes
            // the stored pull action when the data arrives.
            activity.findCachedViewById(ViewIds.pullLayout).postDelayed(() -> reloadDelayed(activity), 500);
        } else {
            // Other edges start no load, so the pull is finished on the next UI turn to release
            // the layout.
            activity.findCachedViewById(ViewIds.pullLayout).post(() -> restorePullAction(activity, state));
        }
    }

    private static void reloadDelayed(SearchResultActivity activity) {
        activity.loadData(false);
    }

    private static void restorePullAction(SearchResultActivity activity, QMUIPullLayout.PullAction state) {
        ((QMUIPullLayout) activity.findCachedViewById(ViewIds.pullLayout)).finishActionRun(state);
    }
}
