/*
 * Lists copywriter entries for one home category, with a horizontal row of that category's type
 * tabs above a paged vertical list loaded from CopywriterDatabase. init reads the HomeItemModel
 * and two indices from the intent, builds the tabs, then calls loadData; tab taps and bottom pulls
 * call loadData again. Every load shares the page field: a tab change resets it to 0, and it
 * advances after each page is applied on the UI thread. Tapping an entry shows an ad first, and
 * onAdClosed opens the detail screen for the remembered row.
 */
package tai.mengzhu.circle.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import elvatix.bijit.duanju.R;

import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import tai.mengzhu.circle.ViewIds;
import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.adapter.ItemImageTitleAdapter;
import tai.mengzhu.circle.adapter.TypeTabAdapter;
import elvatix.bijit.duanju.diy.empty.CopywriterModel;
import tai.mengzhu.circle.entity.HomeItemModel;
import tai.mengzhu.circle.entity.HomeModel;
import tai.mengzhu.circle.util.CopywriterDatabase;

public final class CopywritersTypeActivity extends AdActivity {



    @Override
    protected int getLayoutId() {
        return R.layout.activity_copywriters_type;
    }

    /**
     * Views found by id are kept here; an id with no view is not stored, so it is looked up again
     * on each call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    // Looks up a view by id and keeps it for later lookups
    public View getView(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }
    private String type = "";
    private HomeItemModel homeItem;
    private int page;
    /**
     * Row tapped before the ad, or -1 when none is waiting; onAdClosed consumes it and sets it
     * back to -1.
     */
    private int selectedPosition = -1;
    /**
     * Tab index plus one; when the category index is 0 it is the position passed to
     * queryCopywriters.
     */
    private int pendingPosition = -1;
    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        // The detail screen opens only when the ad followed a list tap; the start is posted
        // through the back button's view, so it runs later on the UI thread.
        if(selectedPosition != -1){
            getView(ViewIds.backButton).post(() -> {
                startActivity(new Intent(this, Deltails2Activity.class).putExtra("Model", adapter.getItem(selectedPosition)));
                selectedPosition = -1;
            });

        }
    }

    /**
     * A null context or model makes this do nothing. categoryIndex selects the HomeModel category,
     * and itemIndex selects the tab shown first.
     */
    public static void start(Context context, HomeItemModel homeItemModel, String typeName, int categoryIndex, int itemIndex){
        if(context != null && homeItemModel != null){
            context.startActivity(new Intent(context, CopywritersTypeActivity.class)
                    .putExtra("Model",homeItemModel)
                    .putExtra("name",typeName)
                    .putExtra("position",categoryIndex)
                    .putExtra("position1",itemIndex));
        }

    }


    private ItemImageTitleAdapter adapter;


    @Override
    protected void init() {
        HomeItemModel item = getIntent().getParcelableExtra("Model");
        // Without a model there is nothing to load, so the screen closes before any view is set
        // up.
        if(item == null){
            finish();
            return;
        }else {
            homeItem = item;
        }

        getView(ViewIds.backButton).setOnClickListener(v -> {
            finish();
        });
        String name = getIntent().getStringExtra("name") + "";

        type = homeItem.getType();
        int typeId = getIntent().getIntExtra("position",0);
        // The category index picks the HomeModel entry, and each of its items' types becomes a tab
        // label, in list order.
        List<HomeItemModel> titles = HomeModel.getData().get(typeId).getList();
        ArrayList<String> list = new ArrayList<>();
        for (HomeItemModel model : titles) {
            list.add(model.getType());
        }




        TypeTabAdapter tabAdapter = new TypeTabAdapter();
        tabAdapter.setOnItemClickListener((quickAdapter, view, position) -> {
            // Reloads only when setSelectedPosition returns true. The tapped tab's label becomes
            // the type, and page restarts at 0 so the results replace the list.
            if(tabAdapter.setSelectedPosition(position)){
                page = 0;
                type = tabAdapter.getItem(position);
                pendingPosition = position + 1;
                loadData(typeId);
            }

        });


        ((RecyclerView) getView(ViewIds.typeTabs)).setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.HORIZONTAL,false));
        ((RecyclerView) getView(ViewIds.typeTabs)).setAdapter(tabAdapter);
        tabAdapter.setNewInstance(list);




        int position = getIntent().getIntExtra("position1",0);
        tabAdapter.setSelectedPosition(position);
        // The first tab is selected here without a load of its own; the scroll to it is posted, so
        // it runs after init has returned.
        getView(ViewIds.typeTabs).post(() -> {
            ((RecyclerView) getView(ViewIds.typeTabs)).scrollToPosition(position);
        });

        ((RecyclerView) getView(ViewIds.copywriterList)).setLayoutManager(new LinearLayoutManager(mContext));
        this.adapter = new ItemImageTitleAdapter();
        ((RecyclerView) getView(ViewIds.copywriterList)).setAdapter(this.adapter);
        this.adapter.setOnItemClickListener((adapter1, view, position1) -> {

            // The row is remembered before showAd, because the detail screen opens only from
            // onAdClosed.
            selectedPosition = position1;
            showAd();
        });



        ((QMUIPullLayout) getView(ViewIds.pullLayout)).setActionListener(it -> {
            pullAction = it;
            // A pull at the bottom edge triggers a reload after 500 ms before finishing the pull
            // action; other edges finish it on the next frame without loading.
            if(it.getPullEdge() == QMUIPullLayout.PULL_EDGE_BOTTOM){
                getView(ViewIds.pullLayout).postDelayed(() -> {
                    loadData(typeId);
                    ((QMUIPullLayout) getView(ViewIds.pullLayout)).finishActionRun(pullAction);
                },500);

            }else {
                getView(ViewIds.pullLayout).post(() -> {
                    ((QMUIPullLayout) getView(ViewIds.pullLayout)).finishActionRun(it);
                });
            }
        });


        // For itemIndex 2, pendingPosition becomes 3, the same value a tap on tab 2 produces.
        pendingPosition = position + 1;
        loadData(typeId);
    }
    private void loadData(int position){
        // Category 0 loads through queryCopywriters by pendingPosition and type; any other
        // category loads by the home item's title and the current type.
        if(position == 0){
            loadByType(pendingPosition);
        }else {
            loadByTitle(type);
        }
    }

    /**
     * Kept so the delayed bottom reload finishes the pull action stored here.
     */
    private QMUIPullLayout.PullAction pullAction = null;

    private void loadByTitle(String title){
        if(page == 0){
            showLoading();
        }
        // The query runs on the worker thread; the adapter update is posted to the UI thread.
        // Pages hold 10 rows.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<CopywriterModel> models = CopywriterDatabase.queryByTypeAndPage( homeItem.getTitle(),title, page, 10);
                runOnUiThread(() -> {
                    if(page == 0){
                        hideLoading();
                    }
                    // A first page replaces the list, even when empty; a later page is appended
                    // and the page advances.
                    if(models.size() > 0 || page == 0){
                        if(page == 0){
                            adapter.setNewInstance(models);
                        }else {
                            adapter.addData(models);
                        }
                        page++;
                    }
                });
            }
        }).start();

    }



    /**
     * Same paging as loadByTitle, 10 rows per page, but queried by position and type. Page 0 hides
     * the loader and replaces the list, a non-empty later page is appended, and an empty later
     * page leaves page unchanged, so the next bottom pull asks for the same page again.
     */
    private void loadByType(int position){
        if(page == 0){
            showLoading();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<CopywriterModel> models = CopywriterDatabase.queryCopywriters(page,10,position, type);
                runOnUiThread(() -> {
                    if(models.size()>0 || page == 0){
                        if(page == 0){
                            hideLoading();
                            adapter.setNewInstance(models);
                        }else {
                            adapter.addData(models);
                        }
                        // For example, after pages 0 and 1 load, page is 2; if page 2 comes back
                        // empty, page stays 2.
                        page++;
                    }
                });
            }
        }).start();
    }
}
