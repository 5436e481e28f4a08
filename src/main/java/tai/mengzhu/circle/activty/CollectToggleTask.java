/*
 * Flips whether one entry is collected. If it is collected, it deletes the RecordModel rows that
 * match its id and data type; otherwise it saves a new record with the entry's id, content, image
 * and type. It then sets the flag on the item at position in both adapters and posts the redraw to
 * the UI thread. ChoicestActivity.toggleCollect creates the task from the entry at that same
 * position.
 */
package tai.mengzhu.circle.activty;

import org.litepal.LitePal;

import elvatix.bijit.duanju.diy.empty.CopywriterModel;
import elvatix.bijit.duanju.diy.empty.RecordModel;

// Adds or removes the record of an entry in the background and refreshes both lists
final class CollectToggleTask implements Runnable {
    final CopywriterModel model;
    final ChoicestActivity activity;
    final int position;

    /**
     * Called on the UI thread, and both adapters are notified because each one renders the changed
     * item.
     */
    private static final void refreshAdapters(ChoicestActivity activity, int position) {
        ChoicestActivity.getMyAdapter(activity).notifyItemChanged(position);
        ChoicestActivity.getTypeAdapter(activity).notifyItemChanged(position);
    }

    public final void toggleCollectState() {
        if (model.isHasCollect()) {
            // deleteAll removes every matching row, so duplicate records go together.
            LitePal.deleteAll(RecordModel.class, "dataId=" + model.getId() + " and dataType=" + model.getDataType());
            // The flag is changed here on the worker thread; the views only redraw once the posted
            // refresh runs.
            ChoicestActivity.getMyAdapter(activity).getItem(position).setHasCollect(false);
            ChoicestActivity.getTypeAdapter(activity).getItem(position).setHasCollect(false);
        } else {
            RecordModel recordModel = new RecordModel();
            recordModel.setDataId(model.getId());
            recordModel.setTitle(model.getContent());
            recordModel.setImgPath(model.getImage());
            recordModel.setDataType(model.getDataType());
            recordModel.save();
            ChoicestActivity.getMyAdapter(activity).getItem(position).setHasCollect(true);
            ChoicestActivity.getTypeAdapter(activity).getItem(position).setHasCollect(true);
        }
        activity.runOnUiThread(() -> CollectToggleTask.refreshAdapters(activity, position));
    }


    @Override
    public void run() {
        toggleCollectState();
    }


    CollectToggleTask(CopywriterModel copywriterModel, ChoicestActivity activity, int position) {
        model = copywriterModel;
        this.activity = activity;
        this.position = position;
    }
}
