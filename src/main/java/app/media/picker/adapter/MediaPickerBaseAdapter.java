/*
 * Base list adapter for a media picker that holds the selection state shared with its subclasses:
 * a list of selected MediaModel items, seeded from the parameter's picker data, and a current
 * index. Subclasses reach the listener, parameter and selection through the protected getters,
 * while outside code reads the same list and count and moves the current index through the public
 * methods.
 */
package app.media.picker.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.c.a.e_2;
import com.chad.library.c.a.i.f_2;
import com.doris.media.picker.model.MediaModel;
import com.doris.media.picker.model.MediaPickerParameter;

import java.util.ArrayList;

public abstract class MediaPickerBaseAdapter extends e_2<MediaModel, BaseViewHolder>
        implements com.chad.library.c.a.i.i_2 {

    private final MediaPickerListener listener;

    private final MediaPickerParameter parameter;

    /**
     * A new list filled by addAll, so changes here do not alter the list object returned by
     * getPickerData; getSelectedList and getSelectedItems both return this one list.
     */
    private final ArrayList<MediaModel> selectedItems;

    private int currentIndex;

    public MediaPickerBaseAdapter(MediaPickerParameter parameter,
                                  MediaPickerListener listener,
                                  int layoutId) {
        super(layoutId, null, 2, null);
        this.listener = listener;
        this.parameter = parameter;
        selectedItems = new ArrayList<>();
        currentIndex = -1;
        selectedItems.addAll(parameter.getPickerData());
    }

    @Override
    public f_2 c(e_2<?, ?> adapter) {
        return com.chad.library.c.a.i.i_2.a.a(this, adapter);
    }

    protected final MediaPickerListener getListener() {
        return listener;
    }

    protected final ArrayList<MediaModel> getSelectedList() {
        return selectedItems;
    }

    protected final int getCheckedPosition() {
        return currentIndex;
    }

    protected final MediaPickerParameter getParameter() {
        return parameter;
    }

    public final ArrayList<MediaModel> getSelectedItems() {
        return selectedItems;
    }

    public final int getSelectedCount() {
        return selectedItems.size();
    }

    public final int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Does nothing when the index is unchanged; otherwise both the old and the new position are
     * notified, e.g. moving from 2 to 5 redraws rows 2 and 5 so the old mark clears and the new
     * one appears.
     */
    public final void setCurrentIndex(int index) {
        if (getCurrentIndex() == index) {
            return;
        }
        int prev = getCurrentIndex();
        currentIndex = index;
        notifyItemChanged(prev);
        notifyItemChanged(currentIndex);
    }
}
