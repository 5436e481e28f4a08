/*
 * Shows a vertically paged list of copywriter models that share the type2 and title of the model
 * passed in the "Model" extra, with the items the user has collected marked. init sets up the top
 * bar, a snapping vertical RecyclerView and its adapter, then calls loadData. loadData runs the
 * database query and reads the LitePal RecordModel table on a worker thread, then hands the marked
 * list to the adapter on the UI thread. Tapping an item opens DeltailsActivity with the adapter's
 * whole data list and the tapped index.
 */
package tai.mengzhu.circle.activty;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import elvatix.bijit.duanju.R;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

import tai.mengzhu.circle.ViewIds;
import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.adapter.ImageTitleAdapter;
import elvatix.bijit.duanju.diy.empty.CopywriterModel;
import elvatix.bijit.duanju.diy.empty.RecordModel;
import tai.mengzhu.circle.util.CopywriterDatabase;

public final class Deltails2Activity extends AdActivity {
    private CopywriterModel model;
    private ImageTitleAdapter adapter;
    public Map<Integer, View> viewCache;

    public Deltails2Activity() {
        this.viewCache = new LinkedHashMap();
    }

    /**
     * Static helper called from the UI-thread callback in loadData; it only ends the loading
     * indicator that loadData started with showLoading.
     */
    public static final void reload(Deltails2Activity activity) {
        activity.hideLoading();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deltails2;
    }

    // Looks a view up once and caches it by id.
    public View findView(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            // A null lookup is not cached, so a later call for the same id tries findViewById
            // again.
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }

    @Override
    protected void init() {
        View backBtn = ((QMUITopBarLayout) findView(ViewIds.topBar)).addLeftBackImageButton();
        backBtn.setOnClickListener(v -> finish());

        // If the "Model" extra is absent, model is null, and the title, type2 and title passed to
        // the query below all become null.
        model = getIntent().getParcelableExtra("Model");

        ((QMUITopBarLayout) findView(ViewIds.topBar)).setTitle(model != null ? model.getTitle() : null);

        RecyclerView mRecyclerView = (RecyclerView) findView(ViewIds.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // PagerSnapHelper makes each fling settle on a single item, which gives page-by-page
        // scrolling.
        PagerSnapHelper helper = new PagerSnapHelper();
        helper.attachToRecyclerView(mRecyclerView);


        adapter = new ImageTitleAdapter();
        ((RecyclerView) findView(ViewIds.recyclerView)).setAdapter(adapter);

        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            // DeltailsActivity reads these extras as "list" and "position", so it opens at the
            // item that was tapped.
            startActivity(new Intent(this, DeltailsActivity.class).putParcelableArrayListExtra("list", (ArrayList<CopywriterModel>) adapter.getData()).putExtra("position", i));
        });
        String type2 = model != null ? model.getType2() : null;
        String title = model != null ? model.getTitle() : null;

        loadData(type2, title);
    }

    private void loadData(String type, String title) {
        showLoading("");
        // Starts a worker thread at once, so the query stays off the main thread.
        new Thread(() -> {
            List<CopywriterModel> list = CopywriterDatabase.queryByTypeAndTitle(type, title);
            List<RecordModel> recordList = LitePal.findAll(RecordModel.class);
            // An item counts as collected when some record has both its id and its dataType. The
            // nested loop makes records × items comparisons, so 3 records and 10 items give 30
            // checks. A duplicate record only sets the same flag again.
            if (!recordList.isEmpty()) {
                for (RecordModel collectModel : recordList) {
                    for (int i = 0, size = list.size(); i < size; i++) {
                        if (list.get(i).getId() == collectModel.getDataId() && list.get(i).getDataType() == collectModel.getDataType()) {
                            list.get(i).setHasCollect(true);
                        }
                    }
                }
            }
            // Adapter updates and hiding the loader have to run on the UI thread, so they are
            // posted back once the worker has finished.
            runOnUiThread(() -> {
                reload(this);
                adapter.setNewInstance(list);
            });
        }).start();
    }
}
