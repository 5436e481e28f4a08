/*
 * Presents four template image resources as a single-select list and binds each row through
 * bindImageRes, which picks a normal-state image for unselected rows.
 */
package tai.mengzhu.circle.adapter;

import elvatix.bijit.duanju.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collections;

public final class ImageResAdapter extends SingleSelectAdapter<Integer, BaseViewHolder> {

    private final ArrayList<Integer> imageResIds;

    public ImageResAdapter() {
        super(R.layout.item_img_temp);
        // The first template starts as the selected one.
        selectedPosition = 0;
        imageResIds = new ArrayList<>(4);
        Collections.addAll(imageResIds,
                R.mipmap.mb1_nor,
                R.mipmap.mb2_nor,
                R.mipmap.mb3_nor,
                R.mipmap.mb4_nor
        );
    }

    @Override
    public void convert(BaseViewHolder holder, Integer item) {
        bindImageRes(holder, item);
    }

    protected void bindImageRes(BaseViewHolder holder, int imgRes) {
        int imgId = imgRes;
        // The row index is found by looking up the resource id in the adapter data. An unselected
        // row at index 2 maps to mb3_nor, while the selected row keeps its own item id.
        final int index = getItemPosition(imgId);
        // unselected items show the normal-state image for their position
        if (index != selectedPosition) {
            imgId = imageResIds.get(index);
        }
        holder.setImageResource(R.id.item_img, imgId);
    }
}
