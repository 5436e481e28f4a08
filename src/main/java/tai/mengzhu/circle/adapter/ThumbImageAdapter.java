/*
 * Displays Scmodel images in the layout row, loading each getImg() value through Glide with
 * fallback images.
 */
package tai.mengzhu.circle.adapter;

import android.widget.ImageView;

import elvatix.bijit.duanju.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import tai.mengzhu.circle.entity.Scmodel;

public class ThumbImageAdapter extends SingleSelectAdapter<Scmodel, BaseViewHolder> {
    public ThumbImageAdapter(List<Scmodel> data) {
        super(R.layout.layout,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Scmodel item) {
        // ic_launcher shows while the image loads, and ic_qs replaces it if the load fails.
        com.bumptech.glide.Glide.with(getContext())
                .load(item.getImg())
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_qs)

                .into((ImageView) holder.getView(R.id.imageView));

    }

}
