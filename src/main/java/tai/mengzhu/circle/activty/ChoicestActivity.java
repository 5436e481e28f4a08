/*
 * Shows one page of copywriter entries in two RecyclerViews at once: a vertical list and a
 * page-snapping list, switched by two tab views. init wires the clicks, layout managers and
 * adapters, then loadData runs LoadDataTask on a new thread. That task fetches a random page,
 * flags the entries that match stored RecordModel rows, and posts back to the UI thread, which
 * hands the same list to both adapters. Child clicks either start a CollectToggleTask, copy the
 * entry's content through App with a toast, or open ShareDetailActivity with the item. All view
 * lookups go through findCachedView.
 */
package tai.mengzhu.circle.activty;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import elvatix.bijit.duanju.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.litepal.LitePal;

import elvatix.bijit.duanju.App;
import tai.mengzhu.circle.ViewIds;
import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.adapter.ChoicestAdapter;
import tai.mengzhu.circle.adapter.IntroAdapter;
import elvatix.bijit.duanju.diy.empty.CopywriterModel;
import elvatix.bijit.duanju.diy.empty.RecordModel;
import tai.mengzhu.circle.util.CopywriterDatabase;

public final class ChoicestActivity extends AdActivity {
    private ChoicestAdapter typeAdapter;
    private IntroAdapter myAdapter;
    /**
     * Stays null until loadInBackground assigns it, so getData throws if it is read before the
     * first load ends.
     */
    public List<? extends CopywriterModel> data;
    /**
     * Maps a view id to the view found for it, so each id is looked up with findViewById at most
     * once once it is found.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    // Accessors used by the background tasks
    public static final IntroAdapter getMyAdapter(ChoicestActivity activity) {
        return activity.myAdapter;
    }

    public static final ChoicestAdapter getTypeAdapter(ChoicestActivity activity) {
        return activity.typeAdapter;
    }

    /**
     * Only hides the loading indicator; the adapters are refreshed by the caller, applyData.
     */
    public static final void reload(ChoicestActivity activity) {
        activity.hideLoading();
    }

    /**
     * Throws while data is still null, for example if toggleCollect runs before the background
     * load has set the list.
     */
    public final List<CopywriterModel> getData() {
        List<? extends CopywriterModel> list = data;
        if (list != null)
            return (List<CopywriterModel>) list;
        Intrinsics.throwUninitializedPropertyAccessException("data");
        throw null;
    }

    public final void setData(List<? extends CopywriterModel> list) {
        data = list;
    }

    /**
     * Returns the cached view, or falls back to findViewById on a miss. Only non-null results are
     * stored, so an id that is absent is searched again on every call. Callers dereference the
     * result directly.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = viewCache;
        Integer key = id;
        View view = map.get(key);
        if (view == null) {
            view = findViewById(id);
            if (view != null)
                map.put(key, view);
        }
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choicest;
    }

    @Override
    protected void onSetupView() {
        super.onSetupView();
    }

    @Override
    protected void init() {
        findCachedView(ViewIds.ib_back).setOnClickListener(view -> onBackClick(ChoicestActivity.this, view));
        findCachedView(ViewIds.tv_tab_list).setOnClickListener(view -> onFirstTabClick(ChoicestActivity.this, view));
        findCachedView(ViewIds.tv_tab_list2).setOnClickListener(view -> onSecondTabClick(ChoicestActivity.this, view));
        ((RecyclerView) findCachedView(ViewIds.rv_list)).setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        ((RecyclerView) findCachedView(ViewIds.rv_list2)).setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        typeAdapter = new ChoicestAdapter();
        // Only taps on these child ids reach the listener set on the next line.
        typeAdapter.addChildClickViewIds(R.id.item_ib_clt, R.id.item_ib_share, R.id.item_ib_copy);
        typeAdapter.setOnItemChildClickListener((adapter, view, position) -> onTypeChildClick(ChoicestActivity.this, adapter, view, position));
        // The snap helper makes the second list settle on one item per swipe, like pages.
        androidx.recyclerview.widget.PagerSnapHelper helper = new androidx.recyclerview.widget.PagerSnapHelper();
        helper.attachToRecyclerView((RecyclerView) findCachedView(ViewIds.rv_list2));
        myAdapter = new IntroAdapter();
        myAdapter.addChildClickViewIds(
                R.id.ib_share, R.id.ib_collect,
                R.id.ib_copy);
        myAdapter.setOnItemChildClickListener((adapter, view, position) -> onMyChildClick(ChoicestActivity.this, adapter, view, position));
        ((RecyclerView) findCachedView(ViewIds.rv_list)).setAdapter(typeAdapter);
        ((RecyclerView) findCachedView(ViewIds.rv_list2)).setAdapter(myAdapter);
        // Loading starts last, so both adapters already exist when LoadDataTask posts its results
        // to them.
        loadData();
    }

    private static final void onBackClick(ChoicestActivity activity, View view) {
        activity.finish();
    }

    /**
     * Shows the vertical list, hides the paged list and the tip, and moves the selected background
     * and white text onto the first tab.
     */
    private static final void onFirstTabClick(ChoicestActivity activity, View view) {
        activity.findCachedView(ViewIds.rv_list).setVisibility(View.VISIBLE);
        activity.findCachedView(ViewIds.rv_list2).setVisibility(View.GONE);
        activity.findCachedView(ViewIds.tvtip).setVisibility(View.GONE);
        activity.findCachedView(ViewIds.tv_tab_list).setBackgroundResource(R.mipmap.select_bg);
        activity.findCachedView(ViewIds.tv_tab_list2).setBackgroundDrawable(null);
        ((TextView) activity.findCachedView(ViewIds.tv_tab_list2)).setTextColor(Color.parseColor("#515151"));
        ((TextView) activity.findCachedView(ViewIds.tv_tab_list)).setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * Does the reverse of onFirstTabClick for the second tab, and also shows the tip view.
     */
    private static final void onSecondTabClick(ChoicestActivity activity, View view) {
        activity.findCachedView(ViewIds.rv_list2).setVisibility(View.VISIBLE);
        activity.findCachedView(ViewIds.tvtip).setVisibility(View.VISIBLE);
        activity.findCachedView(ViewIds.rv_list).setVisibility(View.GONE);
        activity.findCachedView(ViewIds.tv_tab_list2).setBackgroundResource(R.mipmap.select_bg);
        activity.findCachedView(ViewIds.tv_tab_list).setBackgroundDrawable(null);
        ((TextView) activity.findCachedView(ViewIds.tv_tab_list2)).setTextColor(Color.parseColor("#ffffff"));
        ((TextView) activity.findCachedView(ViewIds.tv_tab_list)).setTextColor(Color.parseColor("#515151"));
    }

    /**
     * Both adapters hold the same list, so position indexes the same entry in either adapter and
     * in getData.
     */
    private static final void onTypeChildClick(ChoicestActivity choicestActivity, BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.item_ib_clt:
                choicestActivity.toggleCollect(position);
                break;
            case R.id.item_ib_copy:
                App.getInstance().copyText(choicestActivity.typeAdapter.getItem(position).getContent());
                choicestActivity.showToast(choicestActivity.findCachedView(ViewIds.rv_list), "复制成功");
                break;
            case R.id.item_ib_share:
                choicestActivity.startActivity(new Intent(choicestActivity, ShareDetailActivity.class).putExtra("Model", choicestActivity.myAdapter.getItem(position)));
                break;
        }
    }

    private static final void onMyChildClick(ChoicestActivity choicestActivity, BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.ib_collect:
                choicestActivity.toggleCollect(position);
                break;
            case R.id.ib_copy:
                App.getInstance().copyText(choicestActivity.typeAdapter.getItem(position).getContent());
                choicestActivity.showToast(choicestActivity.findCachedView(ViewIds.rv_list), "复制成功");
                break;
            case R.id.ib_share:
                choicestActivity.startActivity(new Intent(choicestActivity, ShareDetailActivity.class).putExtra("Model", choicestActivity.myAdapter.getItem(position)));
                break;
        }
    }

    /**
     * The indicator is shown before the thread starts and stays up until applyData calls reload.
     */
    private final void loadData() {

        showLoading("");
        new Thread(new LoadDataTask()).start();

    }

    /**
     * The model is read on the calling thread; the database write and the flag change happen in
     * CollectToggleTask on a new thread.
     */
    private final void toggleCollect(int position) {
        CopywriterModel model = getData().get(position);

                new Thread(new CollectToggleTask(model, ChoicestActivity.this, position)).start();

    }

    // Loads a random page of entries in the background and marks the collected ones
    private final class LoadDataTask implements Runnable {

        /**
         * Runs on the UI thread. Both adapters get the same list instance, so a hasCollect change
         * on one item shows in both lists.
         */
        private final void applyData(ChoicestActivity activity) {
            reload(activity);

            getTypeAdapter(activity).setNewInstance(activity.getData());

            getMyAdapter(activity).setNewInstance(activity.getData());
        }

        public final void loadInBackground() {
            Random random = new Random();

            // Picks a page index from 0 to 49, and that index and a page size of 50 are passed to
            // queryPage, so each load can show a different set of entries.
            int num = random.nextInt(50);

            setData(CopywriterDatabase.queryPage(num, 50));

            // Every stored record is checked against the whole page, so the cost grows with
            // records times entries. An entry is flagged only when both its id and its data type
            // match; a duplicate record just sets the same flag again.
            List<RecordModel> recordList = LitePal.findAll(RecordModel.class);

            if (!recordList.isEmpty()) {
                Iterator<RecordModel> iterator = recordList.iterator();

                while (iterator.hasNext()) {
                    RecordModel recordModel = iterator.next();
                    // size holds the last index, which is why the loop bound below is inclusive.
                    int size = getData().size()-1;

                    for (int i = 0; i <= size; i++) {
                        if (getData().get(i).getId() == recordModel.getDataId() && getData().get(i).getDataType() == recordModel.getDataType()) {
                            getData().get(i).setHasCollect(true);
                        }
                    }
                }

            }

            // Adapter updates have to happen on the main thread, so the result is posted there.
            runOnUiThread(() -> applyData(ChoicestActivity.this));
        }

        @Override
        public void run() {
            loadInBackground();
        }
    }
}
