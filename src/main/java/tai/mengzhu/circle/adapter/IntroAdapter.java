/*
 * Renders CopywriterModel entries in the itemxq layout, with introduction text, an image chosen by
 * id and a collect icon that reflects isHasCollect.
 */
package tai.mengzhu.circle.adapter;

import android.widget.ImageView;

import elvatix.bijit.duanju.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import elvatix.bijit.duanju.diy.empty.CopywriterModel;
import tai.mengzhu.circle.util.WordFilter;
import tai.mengzhu.circle.util.WordUtils;

public final class IntroAdapter extends BaseQuickAdapter<CopywriterModel, BaseViewHolder> {

    public IntroAdapter() {
        super(R.layout.itemxq, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, CopywriterModel item) {
        holder.setText(R.id.item_tv_intro, WordFilter.maskSensitiveWords(WordUtils.cleanTitle(item.getContent())));
        // Here the picture comes from WordUtils.iconAssetPath of the entry id, not from the
        // entry's image field.
        final String iconPath = WordUtils.iconAssetPath(item.getId());
        com.bumptech.glide.Glide.with(getContext()).load(iconPath).into((ImageView) holder.getView(R.id.shapeable_iv));
        // Set on every bind so recycled rows match the current collect state.
        holder.setImageResource(R.id.ib_collect, item.isHasCollect() ? R.mipmap.icon_clt_checked : R.mipmap.icon_clt);
    }
}
