/*
 * Binds each search-history keyword string to the item_tv text view of an item_search_text row.
 */
package tai.mengzhu.circle.activty;

import elvatix.bijit.duanju.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

public final class HistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    HistoryAdapter() {
        super(R.layout.item_search_text);
    }
    /**
     * Called for each row; the keyword is shown exactly as stored.
     */
    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.item_tv,item);
    }
}
