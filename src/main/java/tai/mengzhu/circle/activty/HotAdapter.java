/*
 * Binds each hot tag string to the item_tv text view of an item_search_text row, the same layout
 * the history list uses.
 */
package tai.mengzhu.circle.activty;

import elvatix.bijit.duanju.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

public final class HotAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    HotAdapter() {
        super(R.layout.item_search_text);
    }
    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.item_tv,item);
    }
}
