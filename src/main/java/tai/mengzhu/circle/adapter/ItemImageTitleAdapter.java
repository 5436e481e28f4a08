/*
 * Binds CopywriterModel entries to item_one_type rows that show an image, a title and a content
 * line. Both texts pass through WordUtils.cleanTitle and then WordFilter.maskSensitiveWords.
 */
package tai.mengzhu.circle.adapter;

import android.widget.ImageView;

import elvatix.bijit.duanju.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import elvatix.bijit.duanju.diy.empty.CopywriterModel;
import tai.mengzhu.circle.util.WordFilter;
import tai.mengzhu.circle.util.WordUtils;

public final class ItemImageTitleAdapter extends BaseQuickAdapter<CopywriterModel, BaseViewHolder> {
    public ItemImageTitleAdapter() {
        super(R.layout.item_one_type, null);
    }

    // load the image derived from the item id instead of the item's own image
    private boolean useIdUrl = true;

    @Override
    protected void convert(BaseViewHolder holder, CopywriterModel item) {
        long id = item.getId();
        String imageUrl;
        // The useIdUrl flag picks the image source. When true it is the id-based path from
        // WordUtils.iconAssetPath, and when false it is the model's getImage().
        if(!useIdUrl) imageUrl = item.getImage();
        else imageUrl = WordUtils.iconAssetPath(id);
        com.bumptech.glide.Glide.with(getContext()).load(imageUrl).into((ImageView) holder.getView(R.id.item_img));
        // Title and content are processed separately, so each is cleaned and masked on its own.
        holder.setText(R.id.item_title, WordFilter.maskSensitiveWords(WordUtils.cleanTitle(item.getTitle())));
        holder.setText(R.id.item_type, WordFilter.maskSensitiveWords(WordUtils.cleanTitle(item.getContent())));
    }
}
