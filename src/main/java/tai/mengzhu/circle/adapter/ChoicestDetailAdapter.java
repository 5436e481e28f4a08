/*
 * Binds CopywriterModel entries to item_choicest_detail rows, showing the processed content and an
 * icon that tracks the collect flag.
 */
package tai.mengzhu.circle.adapter;

import elvatix.bijit.duanju.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import elvatix.bijit.duanju.diy.empty.CopywriterModel;
import tai.mengzhu.circle.util.WordFilter;
import tai.mengzhu.circle.util.WordUtils;

public final class ChoicestDetailAdapter extends BaseQuickAdapter<CopywriterModel, BaseViewHolder> {

    public ChoicestDetailAdapter() {
        super(R.layout.item_choicest_detail, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, CopywriterModel item) {
        // WordUtils.cleanTitle is applied before WordFilter.maskSensitiveWords, so masking sees
        // the cleaned content.
        holder.setText(R.id.item_tv, WordFilter.maskSensitiveWords(WordUtils.cleanTitle(item.getContent())));
        // A collected entry shows icon_clt_checked and any other shows icon_clt, so a reused row
        // never keeps the old state.
        holder.setImageResource(R.id.item_ib_clt, item.isHasCollect() ? R.mipmap.icon_clt_checked : R.mipmap.icon_clt);
    }
}
