package elvatix.bijit.duanju.adapter;

import elvatix.bijit.duanju.R;
import elvatix.bijit.duanju.entity.CopywritersModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 文案列表：qib_item1 复制，qib_item2 分享（item_copywriters is shared with the diy adapters,
 * whose third button qib_item3 is hidden here）
 */
public class CopywritersAdapter extends BaseQuickAdapter<CopywritersModel, BaseViewHolder> {

    public CopywritersAdapter() {
        super(R.layout.item_copywriters);
    }

    @Override
    protected void convert(BaseViewHolder holder, CopywritersModel item) {
        holder.setText(R.id.tv_item, item.getContent());
        holder.setText(R.id.qib_item1, "复制");
        holder.setImageResource(R.id.qib_item2, R.mipmap.ic_share_item);
        holder.setGone(R.id.qib_item3, true);
    }
}
