/*
 * Binds CopywriterModel entries to item_choicest_detail1 rows, each showing its processed content
 * text and a collect icon.
 */
package tai.mengzhu.circle.adapter;

import elvatix.bijit.duanju.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import elvatix.bijit.duanju.diy.empty.CopywriterModel;
import tai.mengzhu.circle.util.WordFilter;
import tai.mengzhu.circle.util.WordUtils;

public final class ChoicestAdapter extends BaseQuickAdapter<CopywriterModel, BaseViewHolder> {

    public ChoicestAdapter() {
        super(R.layout.item_choicest_detail1, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, CopywriterModel item) {
        // Content runs through WordUtils.cleanTitle first and WordFilter.maskSensitiveWords
        // second, so the filter works on the cleaned text.
        holder.setText(R.id.item_tv, WordFilter.maskSensitiveWords(WordUtils.cleanTitle(item.getContent())));
        // Setting the icon on every bind keeps recycled rows in step with the collect flag.
        holder.setImageResource(R.id.item_ib_clt, item.isHasCollect() ? R.mipmap.icon_clt_checked : R.mipmap.icon_clt);
    }
}
