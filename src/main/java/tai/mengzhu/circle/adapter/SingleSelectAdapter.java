/*
 * Adds a single selected position to BaseQuickAdapter. Subclasses compare selectedPosition with
 * each item's position in convert to style the chosen row.
 */
package tai.mengzhu.circle.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class SingleSelectAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    /**
     * As an int field it starts at 0, so the first row counts as selected until changed.
     */
    protected int selectedPosition;

    public SingleSelectAdapter(int layoutResId) {
        super(layoutResId);
    }

    public SingleSelectAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * 设置当前选择
     *
     * @param position position
     * @return 是否需要更新
     */
    public boolean setSelectedPosition(int position) {
        if (selectedPosition == position)
            return false;

        // With three items, position 3 is past the last index 2, so it is refused and the
        // selection does not change.
        if (position > getItemCount() - 1)
            return false;

        int oldSelectedPosition = selectedPosition;
        selectedPosition = position;

        // Both rows are rebound, so the old one loses the selected style and the new one gains it.
        notifyItemChanged(oldSelectedPosition);
        notifyItemChanged(selectedPosition);

        return true;
    }

}
