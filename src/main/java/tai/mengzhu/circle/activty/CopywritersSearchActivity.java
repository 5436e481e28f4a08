/*
 * Search screen for copywriter keywords. It shows a grid of random hot tags and a grid of saved
 * search history, and sends a chosen or typed keyword to SearchResultActivity. A hot tag tap, a
 * history tap and the Enter key each set the shared keyword field before calling startSearch.
 * startSearch stores the keyword with LitePal and moves it to the top of the history adapter, so
 * init must build historyAdapter before any search can run. History is read on a worker thread and
 * applied on the UI thread.
 */
package tai.mengzhu.circle.activty;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import elvatix.bijit.duanju.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.litepal.LitePal;

import tai.mengzhu.circle.ViewIds;
import tai.mengzhu.circle.ad.AdActivity;
import elvatix.bijit.duanju.diy.empty.SearchModel;
import tai.mengzhu.circle.util.WordUtils;

public final class CopywritersSearchActivity extends AdActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_copywriters_search;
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
    /**
     * Current search term; each search path sets it just before startSearch reads it.
     */
    private String keyword = "";
    private int historyLimit = 20;
    private int pageSize = 8;
    private int pageIndex = 1;


    private void saveSearch(){
        // Deleting rows with the same content before saving keeps one stored row per keyword, and
        // the new row gets the newest id.
        LitePal.deleteAll(SearchModel.class,"content=?",keyword);
        SearchModel searchModel = new SearchModel();
        searchModel.setContent(keyword);
        searchModel.save();
        // Inserted at index 0 to match the "id desc" order loadHistory reads back, putting the
        // newest keyword first. An entry already in the list moves there rather than repeating.
        historyAdapter.remove(keyword);
        historyAdapter.addData(0,keyword);

    }





    private static final void dismissDialog(QMUIDialog dialog, int which) {
        dialog.dismiss();
    }
    /**
     * Confirming empties the adapter, deletes every SearchModel row and hides the clear button;
     * cancelling only dismisses the dialog.
     */
    private void showClearHistoryDialog(){
        QMUIDialog.MessageDialogBuilder bu = new QMUIDialog.MessageDialogBuilder(mContext);
        bu.setMessage("是否要删除所有搜索记录？");
        bu.addAction("取消", (dialog, which) -> {dismissDialog(dialog,which);});
        bu.addAction("确认", (dialog, which) -> {
            dialog.dismiss();
            historyAdapter.setNewInstance(new ArrayList<String>());
            LitePal.deleteAll(SearchModel.class);
            ((QMUIAlphaTextView)getView(ViewIds.deleteHistory)).setVisibility(View.GONE);
        });bu.show();
    }

    private void loadHistory(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<String> list = new ArrayList<>();
                // The query runs off the UI thread, and the rows come newest first; building the
                // list and binding it happen inside runOnUiThread.
                List<SearchModel> lm = LitePal.order("id desc").find(SearchModel.class);
                runOnUiThread(() -> {
                    int len = lm.size();
                    if(len>0){
                        for(int i = 0;i<len;i++){
                            SearchModel m = lm.get(i);
                            // Only the 20 newest rows are shown: with 25 stored rows, indices 0 to
                            // 19 are added and 20 to 24 are skipped. The clear button is made
                            // visible as soon as any row exists.
                            if(i<20){
                                list.add(m.getContent());
                            }
                            ((QMUIAlphaTextView)getView(ViewIds.deleteHistory)).setVisibility(View.VISIBLE);
                        }
                    }
                    // With no rows the adapter gets an empty list, and the clear button keeps
                    // whatever visibility it already had.
                    historyAdapter.setNewInstance(list);
                });
            }
        }).start();
    }

    private BaseQuickAdapter<String, BaseViewHolder> historyAdapter;
    @Override
    protected void init() {
        // These values come from QMUIDisplayHelper.dp2px with mContext; the defaults above only hold until
        // init runs.
        historyLimit = QMUIDisplayHelper.dp2px(mContext,20);
        pageSize = QMUIDisplayHelper.dp2px(mContext,8);
        pageIndex = QMUIDisplayHelper.dp2px(mContext,1);
        getView(R.id.hotAndHistory).setVisibility(View.VISIBLE);
        RecyclerView hotList = (RecyclerView) getView(ViewIds.hotList);
        hotList.setLayoutManager(new GridLayoutManager(mContext,2));
        HotAdapter mHotAdapter = new HotAdapter();
        hotList.setAdapter(mHotAdapter);
        mHotAdapter.setNewInstance(WordUtils.randomTags());
        mHotAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The tag goes into the input with the cursor at its end, so the box shows the term
            // being searched.
            final String newText = mHotAdapter.getItem(position);
            ((EditText)getView(ViewIds.searchInput)).setText(newText);
            ((EditText)getView(ViewIds.searchInput)).setSelection(newText.length());
            keyword = newText;
            startSearch();
        });

        ((QMUIAlphaTextView)getView(ViewIds.refreshHot)).setOnClickListener(view -> {
            // Each refresh replaces the hot list with a new set from WordUtils.randomTags.
            mHotAdapter.setNewInstance(WordUtils.randomTags());
        });
        RecyclerView historyList = (RecyclerView) getView(ViewIds.historyList);
        historyList.setLayoutManager(new GridLayoutManager(mContext,2));

        // Built before loadHistory starts, because its UI-thread callback and saveSearch both
        // write to this adapter.
        historyAdapter = new HistoryAdapter();
        historyList.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener((adapter, view, position) -> {
            final String newText = historyAdapter.getItem(position);
            ((EditText)getView(ViewIds.searchInput)).setText(newText);
            ((EditText)getView(ViewIds.searchInput)).setSelection(newText.length());
            keyword = newText;
            startSearch();
        });


        loadHistory();
        ((EditText)getView(ViewIds.searchInput)).setOnKeyListener((v, keyCode, event) -> {
            // Acts only on key release, so one Enter press starts one search; an empty input shows
            // a toast and still consumes the key.
            if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP){
                keyword = ((EditText)getView(ViewIds.searchInput)).getText().toString();
                if(keyword.length() == 0){
                    Toast.makeText(this,"请输入关键字",Toast.LENGTH_SHORT).show();
                    return true;
                }
                startSearch();
                return true;
            }
            return false;
        });
        ((QMUIAlphaTextView)getView(ViewIds.cancelButton)).setOnClickListener(v -> {
            finish();
        });
        ((QMUIAlphaTextView)getView(ViewIds.deleteHistory)).setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // Only the clear-history button is registered with this listener.
        if(Objects.equals(v, getView(ViewIds.deleteHistory))){
            showClearHistoryDialog();
        }
    }

    private void startSearch(){
        // Marks in the search preferences that a search has happened, hides the keyboard, saves
        // the keyword to history, then opens the results screen with the keyword in the name
        // extra.
        mActivity.getSharedPreferences("search",MODE_PRIVATE).edit().putBoolean("firstsearch",false).apply();
        QMUIKeyboardHelper.hideKeyboard(((EditText)getView(ViewIds.searchInput)));
        saveSearch();
        startActivity(new Intent(this, SearchResultActivity.class).putExtra("name", keyword));
    }


}
