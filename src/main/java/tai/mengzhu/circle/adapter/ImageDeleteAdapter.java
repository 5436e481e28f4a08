/*
 * Displays image paths or URLs as Glide thumbnails, with ic_qs shown while loading and on failure.
 */
package tai.mengzhu.circle.adapter;

import android.widget.ImageView;

import elvatix.bijit.duanju.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ImageDeleteAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ImageDeleteAdapter() {
        super(R.layout.item_img);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        com.bumptech.glide.Glide.with(getContext())
                .load(item)
                .error(R.mipmap.ic_qs)
                .placeholder(R.mipmap.ic_qs)

                .into((ImageView) holder.getView(R.id.item_img));
        // imgdel is hidden on every row, so this list shows images without the delete control that
        // ImageSlotAdapter can show.
        holder.setVisible(R.id.imgdel,false);
    }

}
