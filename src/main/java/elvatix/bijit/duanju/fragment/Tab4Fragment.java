/*
 * Quote tab that only sets its top bar title in init. fragmentAdClose() is overridden with an
 * empty body, so that hook does nothing for this tab.
 */
package elvatix.bijit.duanju.fragment;

import androidx.recyclerview.widget.RecyclerView;

import elvatix.bijit.duanju.R;
import elvatix.bijit.duanju.ad.AdFragment;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Tab4Fragment extends AdFragment {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab4;
    }

    @BindView(R.id.list)
    RecyclerView list;
    @Override
    protected void init() {
        topbar.setTitle("语录");

    }

    @Override
    protected void fragmentAdClose() {

    }
}
