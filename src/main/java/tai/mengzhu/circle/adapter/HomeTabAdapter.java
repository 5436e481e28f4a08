/*
 * Draws HomeModel tabs whose look follows the selection held by SingleSelectAdapter.
 * setSelectedPosition there rebinds the old row and the new row, so this convert restyles both.
 */
package tai.mengzhu.circle.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import elvatix.bijit.duanju.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import tai.mengzhu.circle.entity.HomeModel;

public final class HomeTabAdapter extends SingleSelectAdapter<HomeModel, BaseViewHolder> {
    public HomeTabAdapter() {
        super(R.layout.item_copywriters_type1);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeModel item) {
        final TextView tv = (TextView) holder.getView(R.id.tv_item);
        // The selected tab gets black text and shows lin2. Every other tab gets grey text and
        // hides lin2, so a recycled row never keeps a stale indicator.
        if(selectedPosition==getItemPosition(item)){
            tv.setTextColor(Color.parseColor("#000000"));
            tv.setTypeface(Typeface.SERIF, Typeface.BOLD);
            holder.setGone(R.id.lin2, false);
        }else {
            tv.setTextColor(Color.parseColor("#6F6F6F"));
            tv.setTypeface(Typeface.SERIF,Typeface.BOLD);
            holder.setGone(R.id.lin2, true);
        }
        holder.setText(R.id.tv_item,item.getTitle());

    }
}
