/*
 * Shows the list passed in the "list" extra, one item per page, starting at the "position" extra,
 * with share, copy and collect buttons on each item. init reads the extras and sets up the
 * snapping RecyclerView. It registers the child-click ids so one listener can dispatch by view id.
 * Collect taps go to toggleCollect, which saves or deletes a RecordModel on a worker thread and
 * then redraws the item on the UI thread. The hasCollect flag and the dataId/dataType pair used
 * here are the same ones Deltails2Activity matches when it marks items.
 */
package tai.mengzhu.circle.activty;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import elvatix.bijit.duanju.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.litepal.LitePal;

import elvatix.bijit.duanju.App;
import tai.mengzhu.circle.ViewIds;
import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.adapter.IntroAdapter;
import elvatix.bijit.duanju.diy.empty.CopywriterModel;
import elvatix.bijit.duanju.diy.empty.RecordModel;

public final class DeltailsActivity extends AdActivity {
    private ArrayList<CopywriterModel> list;
    private IntroAdapter adapter;
    private int position;
    public Map<Integer, View> viewCache;

    public DeltailsActivity() {
        this.viewCache = new LinkedHashMap();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deltails;
    }

    @Override
    protected void onSetup() {
        super.onSetup();
    }

    // Looks a view up once and caches it by id.
    public View findView(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            // A null lookup is not cached, so a later call retries findViewById.
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }

    @Override
    protected void init() {
        findView(ViewIds.backButton).setOnClickListener(v -> finish());

        // list is null if the extra is missing; position falls back to 0.
        list = getIntent().getParcelableArrayListExtra("list");
        position = getIntent().getIntExtra("position", 0);
        RecyclerView mRecyclerView = (RecyclerView) findView(ViewIds.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        PagerSnapHelper helper = new PagerSnapHelper();
        helper.attachToRecyclerView(mRecyclerView);

        adapter = new IntroAdapter();
        // Only views with these ids report to the child listener below, so a button whose id is
        // not listed here never reaches the switch.
        adapter.addChildClickViewIds(R.id.ib_share, R.id.ib_collect, R.id.ib_copy);
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
            switch (view.getId()) {
                case R.id.ib_share:
                    // Passes the tapped item as "Model" to ShareDetailActivity.
                    startActivity(new Intent(DeltailsActivity.this, ShareDetailActivity.class).putExtra("Model", adapter.getItem(i)));
                    break;
                case R.id.ib_copy:
                    App.getInstance().copyText(adapter.getItem(i).getContent());
                    showTip(findView(ViewIds.recyclerView), "复制成功");
                    break;
                case R.id.ib_collect:
                    toggleCollect(i);
                    break;
            }
        });
        ((RecyclerView) findView(ViewIds.recyclerView)).setAdapter(adapter);

        // The data is set before scrolling, so the adapter already holds the item at the target
        // index.
        adapter.setNewInstance(list);
        ((RecyclerView) findView(ViewIds.recyclerView)).scrollToPosition(position);
    }

    // Adds or removes the item's collect record off the main thread, then refreshes the item.
    private void toggleCollect(int pos) {
        // model is read from list, while the flag is written through adapter.getItem(pos).
        final CopywriterModel model = list != null ? list.get(pos) : null;

        new Thread(() -> {
            // The current flag decides the direction: a collected item loses its records and any
            // other item gains one. deleteAll removes every RecordModel row that matches both
            // fields; for id 5 and dataType 2 the condition is "dataId=5 and dataType=2".
            if (model != null && model.isHasCollect()) {
                LitePal.deleteAll(RecordModel.class, "dataId=" + model.getId() + " and dataType=" + model.getDataType());
                adapter.getItem(pos).setHasCollect(false);
            } else {
                RecordModel collectModel = new RecordModel();
                // When model is null no record is saved, but the item's flag is still set to true
                // below.
                if (model != null) {
                    collectModel.setDataId(model.getId());
                    collectModel.setTitle(model.getContent());
                    collectModel.setImgPath(model.getImage());
                    collectModel.setDataType(model.getDataType());
                    collectModel.save();
                }

                adapter.getItem(pos).setHasCollect(true);
            }

            // notifyItemChanged redraws only this row so its collect state shows. It is posted to
            // the UI thread because it touches the RecyclerView.
            runOnUiThread(() -> {
                adapter.notifyItemChanged(pos);
            });
        }).start();

    }
}
