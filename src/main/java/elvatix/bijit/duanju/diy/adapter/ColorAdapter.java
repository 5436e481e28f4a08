/*
 * Each item is a colour int painted as the row background. The delete icon is hidden, and the tick
 * shows only on the row whose position equals the selected position.
 */
package elvatix.bijit.duanju.diy.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import elvatix.bijit.duanju.diy.R;

/**
 * Background colour swatches of the reading view; the chosen one carries a tick.
 */
public class ColorAdapter extends BaseCheckPositionAdapter<Integer, BaseViewHolder> {

    public ColorAdapter() {
        super(R.layout.item_img);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Integer item) {
        holder.setBackgroundColor(R.id.item_img, item);
        holder.setGone(R.id.imgdel, true);
        holder.setImageResource(R.id.item_img_checked, R.mipmap.icon_right);
        // getItemPosition finds the item in the data list, so a colour listed twice resolves to
        // its first position.
        holder.setVisible(R.id.item_img_checked, getItemPosition(item) == getBaseCheckPosition());
    }
}
