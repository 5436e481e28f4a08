/*
 * The getter and setBaseCheckPosition read and write the inherited selectedPosition field
 * directly. updateCheckPosition instead goes through setSelectedPosition.
 */
package elvatix.bijit.duanju.diy.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import tai.mengzhu.circle.adapter.SingleSelectAdapter;

/**
 * The diy names of SingleSelectAdapter's selected row: baseCheckPosition and updateCheckPosition.
 */
public abstract class BaseCheckPositionAdapter<T, VH extends BaseViewHolder> extends SingleSelectAdapter<T, VH> {

    public BaseCheckPositionAdapter(int layoutResId) {
        super(layoutResId);
    }

    public int getBaseCheckPosition() {
        return selectedPosition;
    }

    public void setBaseCheckPosition(int position) {
        // Assigns the field only, without calling setSelectedPosition the way updateCheckPosition
        // does.
        selectedPosition = position;
    }

    public void updateCheckPosition(int position) {
        setSelectedPosition(position);
    }
}
