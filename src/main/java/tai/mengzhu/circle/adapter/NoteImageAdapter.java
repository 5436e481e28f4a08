/*
 * Shows one note's images as Glide thumbnails in the tab3_itemimg layout, and NoteAdapter creates
 * one of these per note row.
 */
package tai.mengzhu.circle.adapter;

import android.widget.ImageView;

import elvatix.bijit.duanju.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class NoteImageAdapter extends SingleSelectAdapter<String, BaseViewHolder> {
    public NoteImageAdapter(List<String> data) {
        super(R.layout.tab3_itemimg, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        // A failed load falls back to ic_launcher, and no placeholder is set here.
        com.bumptech.glide.Glide.with(getContext())
                .load(item)
                .error(R.mipmap.ic_launcher)
                .into((ImageView) holder.getView(R.id.iv));
    }
}
