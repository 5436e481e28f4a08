/*
 * Binds Scmodel entries to the layout1 image view, loading each getImg() value through Glide.
 */
package tai.mengzhu.circle.adapter;

import android.widget.ImageView;

import elvatix.bijit.duanju.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import tai.mengzhu.circle.entity.Scmodel;

public class ScaleImageAdapter extends SingleSelectAdapter<Scmodel, BaseViewHolder> {
    public ScaleImageAdapter(List<Scmodel> data) {
        super(R.layout.layout1,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Scmodel item) {
        // A failed load shows ic_launcher. The inherited selection state is not read in this
        // convert.
        com.bumptech.glide.Glide.with(getContext())
                .load(item.getImg())
                .error(R.mipmap.ic_launcher)
                .into((ImageView) holder.getView(R.id.imageView));

    }

}
