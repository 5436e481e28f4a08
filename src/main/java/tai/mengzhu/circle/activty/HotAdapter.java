package tai.mengzhu.circle.activty;

import elvatix.bijit.duanju.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.c.a.e_2;

public final class HotAdapter extends e_2<String, BaseViewHolder> {
    /**
     * Shares item_search_text with HistoryAdapter; items are tag strings.
     */
    HotAdapter() {
        super(R.layout.item_search_text, null, 2, null);
    }
    @Override
    protected void p(BaseViewHolder holder, String item) {
        holder.setText(R.id.item_tv,item);
    }
}
