/*
 * Shows CopywriterModel entries as an image with text. Glide loads the image, and the content text
 * passes through WordUtils.cleanTitle and then WordFilter.maskSensitiveWords.
 */
package tai.mengzhu.circle.adapter;

import android.widget.ImageView;

import elvatix.bijit.duanju.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import elvatix.bijit.duanju.diy.empty.CopywriterModel;
import tai.mengzhu.circle.util.WordFilter;
import tai.mengzhu.circle.util.WordUtils;

public final class ImageTitleAdapter extends BaseQuickAdapter<CopywriterModel, BaseViewHolder> {
    public ImageTitleAdapter() {
        super(R.layout.item_details2, null);
    }


    // load the image derived from the item id instead of the item's own image
    private boolean useIdUrl = true;

    @Override
    protected void convert(BaseViewHolder holder, CopywriterModel item) {
        ImageView imgView = (ImageView) holder.getView(R.id.item_img);
        long id = item.getId();
        String imageUrl;
        // When useIdUrl is set, the address comes from WordUtils.iconAssetPath(id), so two entries
        // with the same id show the same picture. Otherwise the entry's own getImage() value is
        // used.
        if (!useIdUrl) imageUrl = item.getImage();
        else imageUrl = WordUtils.iconAssetPath(id);
        com.bumptech.glide.Glide.with(getContext()).load(imageUrl).into(imgView);
        holder.setText(R.id.item_type, WordFilter.maskSensitiveWords(WordUtils.cleanTitle(item.getContent())));
    }
}
