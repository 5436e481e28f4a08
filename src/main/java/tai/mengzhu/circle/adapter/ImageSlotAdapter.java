/*
 * Binds a picture grid where each string is either an image path or the add-image marker. Each row
 * switches between a Glide thumbnail and a fixed add button.
 */
package tai.mengzhu.circle.adapter;

import android.widget.ImageView;

import elvatix.bijit.duanju.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ImageSlotAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImageSlotAdapter() {
        super(R.layout.item_img);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        // "0" marks the add-image slot
        if (item=="0") {
            // The add slot shows tab3_addimg with imgdel hidden, because there is no picture to
            // delete.
            holder.setVisible(R.id.imgdel,false);
            holder.setImageResource(R.id.item_img, R.mipmap.tab3_addimg);
        }else {
            com.bumptech.glide.Glide.with(getContext())
                    .load(item)
                    .error(R.mipmap.ic_qs)
                    .placeholder(R.mipmap.ic_qs)
                    .into((ImageView) holder.getView(R.id.item_img));
            // Real images show imgdel so the row can be removed.
            holder.setVisible(R.id.imgdel,true);
        }
    }

}
