/*
 * Shows string category tabs whose color, weight and size follow the selection held by
 * SingleSelectAdapter.
 */
package tai.mengzhu.circle.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import elvatix.bijit.duanju.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class TypeTabAdapter extends SingleSelectAdapter<String, BaseViewHolder> {
    public TypeTabAdapter() {
        super(R.layout.item_copywriters_type);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        final TextView view = holder.getView(R.id.tv_item);
        float tfSize = 15f;
        // The selected tab is drawn bold at 18 in #151515, and others are normal at 15 in #4C4C4C.
        // setTextSize with a float reads the value as sp.
        if (selectedPosition == getItemPosition(item)) {
            view.setTextColor(Color.parseColor("#151515"));
            view.setTypeface(Typeface.SERIF,  Typeface.BOLD);
            tfSize = 18f;
        } else {
            view.setTextColor(Color.parseColor("#4C4C4C"));
            view.setTypeface(Typeface.SERIF,  Typeface.NORMAL);
        }
        view.setTextSize(tfSize);
        holder.setText(R.id.tv_item, item);
    }
}
