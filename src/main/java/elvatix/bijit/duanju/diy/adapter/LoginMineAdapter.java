/*
 * Each row is bound from one drawable id. The id is shown as the icon and is also mapped to the
 * row's label, and the second text view is hidden.
 */
package elvatix.bijit.duanju.diy.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import elvatix.bijit.duanju.diy.R;

/**
 * Rows of the "mine" list; each item is the row's icon, which also names the row.
 */
public class LoginMineAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public LoginMineAdapter(List<Integer> list) {
        super(R.layout.item_home, list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Integer item) {
        holder.setImageResource(R.id.iv, item);
        holder.setText(R.id.tv1, label(item));
        holder.setGone(R.id.tv2, true);
    }

    /**
     * An icon not listed gets an empty label. The two notice icons give the on and off text of the
     * recommendation switch. Because the label depends only on the icon, changing a row's text
     * means changing its icon id.
     */
    private static String label(int icon) {
        if (icon == R.mipmap.login_mine_personal) return "个人信息";
        if (icon == R.mipmap.icon_set_about_us) return "关于我们";
        if (icon == R.mipmap.icon_set_online_server) return "在线客服";
        if (icon == R.mipmap.icon_set_privacy_policy) return "隐私政策";
        if (icon == R.mipmap.icon_set_user_agreement) return "用户协议";
        if (icon == R.mipmap.icon_set_user_collect) return "我的收藏";
        if (icon == R.mipmap.icon_set_notice_open) return "个性化推荐：已开启";
        if (icon == R.mipmap.icon_set_notice_close) return "个性化推荐：已关闭";
        return "";
    }
}
