package elvatix.bijit.duanju.diy.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import elvatix.bijit.duanju.diy.R;

/**
 * Type tabs of the favourites screen; pos is the selected tab, marked under its title.
 */
public class collAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public int pos = 0;

    public collAdapter() {
        super(R.layout.item_type);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String item) {
        holder.setText(R.id.tv, item);
        holder.setVisible(R.id.iv, getItemPosition(item) == pos);
    }
}
