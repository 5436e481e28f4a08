/*
 * Note tab that lists stored BijiModel rows of one type in a two-column staggered grid and shows a
 * count for each of the four types. The type icons change the shown type and reload the list.
 * onResume reloads with the current type. Adding a note and opening one both first record a
 * pending action in type and pos and call showVideoAd(). fragmentAdClose() then carries out that
 * pending action and clears it.
 */
package elvatix.bijit.duanju.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import elvatix.bijit.duanju.R;
import elvatix.bijit.duanju.activty.AddcaipuActivity;
import elvatix.bijit.duanju.ad.AdFragment;
import elvatix.bijit.duanju.entity.BijiModel;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.List;

import org.litepal.LitePal;

import tai.mengzhu.circle.adapter.NoteAdapter;

/**
 * 笔记
 */
public class Tab3Frament extends AdFragment {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.list)
    RecyclerView rv;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.iv4)
    ImageView iv4;

    @BindView(R.id.qibadd)
    QMUIAlphaImageButton qibadd;
    @BindView(R.id.tvnum1)
    TextView tvnum1;
    @BindView(R.id.tvnum2)
    TextView tvnum2;
    @BindView(R.id.tvnum3)
    TextView tvnum3;
    @BindView(R.id.tvnum4)
    TextView tvnum4;

    /**
     * Holds the rows of the currently shown type; pos in fragmentAdClose indexes this adapter's
     * data.
     */
    NoteAdapter madapter=new NoteAdapter();
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab3;
    }

    @Override
    protected void init() {
        topbar.setTitle("笔记");
        // Two columns with vertical scrolling; the staggered layout lets cards of different
        // heights pack together.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(madapter);
        madapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                type = 1;
                pos = position;
               showVideoAd();
            }
        });
        getdata("1");

    }

    @Override
    protected void fragmentAdClose() {
        topbar.post(new Runnable() {
            @Override
            public void run() {
                switch (type){
                    case  0:
                        startActivity(new Intent(mActivity,AddcaipuActivity.class));
                        break;
                    case  1:
                        // pos must still index madapter's data when this runs. The row's LitePal
                        // id is what AddcaipuActivity receives.
                        AddcaipuActivity.Companion.show(mActivity,madapter.getItem(pos).id);
                        break;
                }
                // Clearing both fields means a later call with no new tap falls into no case,
                // since -1 matches neither 0 nor 1.
                type = -1;
                pos = -1;
            }
        });
    }
    int type=-1;
    int pos=-1;
    /**
     * The type shown now, kept as a string to fill the where placeholder; onResume reloads with
     * it.
     */
    String typenum = "1";
    @OnClick({R.id.qibadd,R.id.iv1,R.id.iv2,R.id.iv3,R.id.iv4})
    public void onClick(View v) {
         switch (v.getId()) {
            case R.id.qibadd:
                type=0;
               showVideoAd();
                break;
            case R.id.iv1:
                typenum = "1";
                getdata(typenum);
                break;
            case R.id.iv2:
                typenum = "2";
                getdata(typenum);
                break;
            case R.id.iv3:
                typenum = "3";
                getdata(typenum);
                break;
            case R.id.iv4:
                typenum = "4";
                getdata(typenum);
                break;
        }
    }
    /**
     * Replaces the adapter data with rows whose type equals num; an empty result shows
     * R.layout.empty. Each call also recounts all four types, so the badges match the database at
     * that moment.
     */
    private void getdata(String num){
        List<BijiModel> list = LitePal.where("type = ?",num).find(BijiModel.class);
        madapter.setNewInstance(list);
        madapter.setEmptyView(R.layout.empty);
        // The counts ignore num and run as four separate queries for types 1 to 4. A num outside 1
        // to 4 still lists its rows but has no badge.
        int num1 = LitePal.where("type = 1").count(BijiModel.class);
        int num2 = LitePal.where("type = 2").count(BijiModel.class);
        int num3 = LitePal.where("type = 3").count(BijiModel.class);
        int num4 = LitePal.where("type = 4").count(BijiModel.class);
        // Prepending an empty string turns the int into text. Passing the int itself to setText
        // would be read as a string resource id.
        tvnum1.setText(""+num1);
        tvnum2.setText(""+num2);
        tvnum3.setText(""+num3);
        tvnum4.setText(""+num4);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads with the current type, so rows saved while another screen was open appear on
        // return.
        getdata(typenum);
    }
}
