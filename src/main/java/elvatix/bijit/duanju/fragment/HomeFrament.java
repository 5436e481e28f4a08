/*
 * Home tab that fills a vertical list from WanModel.getlist() and offers three image buttons. A
 * tap does not navigate directly: it records the intended action in type and pos and calls
 * showVideoAd(). fragmentAdClose() later reads those two fields on the top bar's message queue. It
 * then opens either a CopywritersActivity category or an ArticleDetailActivity for the tapped list
 * entry. The tap handlers and fragmentAdClose() therefore share type and pos.
 */
package elvatix.bijit.duanju.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import elvatix.bijit.duanju.R;
import elvatix.bijit.duanju.activty.ArticleDetailActivity;
import elvatix.bijit.duanju.activty.CopywritersActivity;
import elvatix.bijit.duanju.ad.AdFragment;
import elvatix.bijit.duanju.adapter.Tab1adapter;
import elvatix.bijit.duanju.entity.WanModel;
import elvatix.bijit.duanju.util.Util;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class HomeFrament extends AdFragment {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.list)
    RecyclerView rv;

    @BindView(R.id.qib1)
    ImageView qib1;
    @BindView(R.id.qib2)
    ImageView qib2;
    @BindView(R.id.qib3)
    ImageView qib3;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_ui;
    }

    @Override
    protected void init() {
        topbar.setTitle("首页");
        rv.setLayoutManager(new LinearLayoutManager(mActivity));
        Tab1adapter adapter= new Tab1adapter();
        rv.setAdapter(adapter);
        adapter.setNewInstance(WanModel.getlist());
        // A list tap uses type 3, with pos as the index into the same WanModel list that the
        // adapter was filled from.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                type=3;pos=position;
                showVideoAd();
            }
        });
    }

    @Override
    protected void fragmentAdClose() {
        // View.post queues the navigation to run later on the UI thread, after the current work
        // finishes.
        topbar.post(new Runnable() {
            @Override
            public void run() {
                // The initial value -1 matches no case, so nothing opens.
                switch (type){
                    case  0:
                        CopywritersActivity.Companion.show(mActivity,"心情语录","伤感");
                        break;
                    case  1:
                        CopywritersActivity.Companion.show(mActivity,"文素材","文艺");
                        break;
                    case  2:
                        CopywritersActivity.Companion.show(mActivity,"金句","名言");
                        break;
                    case  3:
                        // pos must still index WanModel.getlist(). The detail screen receives
                        // whatever Util.getJson returns for the entry's path, together with the
                        // entry's title.
                        String content = Util.getJson(WanModel.getlist().get(pos).path);
                        ArticleDetailActivity.showDetail(mActivity,content,WanModel.getlist().get(pos).title);
                        break;
                }
            }
        });

    }
   /**
    * Pending action: 0 to 2 for qib1 to qib3, and 3 for a list item. pos matters only for type 3.
    */
   int type=-1;
    int pos=-1;
    @OnClick({R.id.qib1,R.id.qib2,R.id.qib3})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qib1:
                type=0;
                showVideoAd();
                break;
            case R.id.qib2:
                type=1;
                showVideoAd();
                break;
            case R.id.qib3:
                type=2;
                showVideoAd();
                break;
        }
    }
}
