package tai.mengzhu.circle.activty;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.litepal.LitePal;

import elvatix.bijit.duanju.diy.empty.CopywriterModel;
import elvatix.bijit.duanju.diy.empty.RecordModel;

// Adds or removes the record of an entry in the background and refreshes both lists
final class CollectToggleTask extends Lambda<Unit> implements Function0<Unit> {
    final CopywriterModel model;
    final ChoicestActivity activity;
    final int position;

    /**
     * Runs on the UI thread. Both lists share positions, so the same index gets refreshed in each
     * one.
     */
    private static final void refreshAdapters(ChoicestActivity activity, int position) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        RecyclerView.Adapter myListAdapter = ChoicestActivity.getMyAdapter(activity);
        if (myListAdapter != null) {
            myListAdapter.notifyItemChanged(position);
            RecyclerView.Adapter typeListAdapter = ChoicestActivity.getTypeAdapter(activity);
            if (typeListAdapter != null)
                typeListAdapter.notifyItemChanged(position);
            else
                Intrinsics.throwUninitializedPropertyAccessException("typeAdapter");
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("MyAdapter");
            throw null;
        }
    }

    /**
     * Runs off the UI thread. The database change happens first, then the in-memory flags on both
     * adapters, and only then the UI refresh is posted.
     */
    public final void toggleCollectState() {
        if (model.isHasCollect()) {
            Class<RecordModel> cls = RecordModel.class;
            String[] ats = new String[1];
            // The delete condition is built as text from the id and the dataType, for example
            // "dataId=12 and dataType=2". This removes every record for that entry, including
            // duplicates.
            StringBuilder stringBuilder = (new StringBuilder()).append("dataId=");
            CopywriterModel copywriterModel = model;
            stringBuilder = stringBuilder.append((copywriterModel != null ? Long.valueOf(copywriterModel.getId()) : null)).append(" and dataType=");
            CopywriterModel copywriterModel1 = model;
            ats[0] = stringBuilder.append((copywriterModel1 != null ? copywriterModel1.getDataType() : null)).toString();
            LitePal.deleteAll(cls, ats);
            BaseQuickAdapter myQuickAdapter = ChoicestActivity.getMyAdapter(activity);
            if (myQuickAdapter != null)
                ((CopywriterModel) myQuickAdapter.getItem(position)).setHasCollect(false);
            else
            {
                Intrinsics.throwUninitializedPropertyAccessException("MyAdapter");
                throw null;
            }
            BaseQuickAdapter typeQuickAdapter = ChoicestActivity.getTypeAdapter(activity);
            if (typeQuickAdapter != null)
                ((CopywriterModel) typeQuickAdapter.getItem(position)).setHasCollect(false);
            else
            {
                Intrinsics.throwUninitializedPropertyAccessException("typeAdapter");
                throw null;
            }
        } else {
            // The new record keeps dataId and dataType, the same pair LoadDataTask matches on
            // later to restore hasCollect.
            RecordModel recordModel = new RecordModel();
            recordModel.setDataId(model.getId());
            recordModel.setTitle(model.getContent());
            recordModel.setImgPath(model.getImage());
            CopywriterModel copywriterModel = model;
            Intrinsics.checkNotNull(copywriterModel);
            recordModel.setDataType(copywriterModel.getDataType());
            // save() is called each time without checking for an existing record. Repeated adds
            // can create duplicate rows, but the delete branch removes all of them.
            recordModel.save();
            BaseQuickAdapter myQuickAdapter = ChoicestActivity.getMyAdapter(activity);
            if (myQuickAdapter != null)
                ((CopywriterModel) myQuickAdapter.getItem(position)).setHasCollect(true);
            else
            {
                Intrinsics.throwUninitializedPropertyAccessException("MyAdapter");
                throw null;
            }
            BaseQuickAdapter typeQuickAdapter = ChoicestActivity.getTypeAdapter(activity);
            if (typeQuickAdapter != null)
                ((CopywriterModel) typeQuickAdapter.getItem(position)).setHasCollect(true);
            else
            {
                Intrinsics.throwUninitializedPropertyAccessException("typeAdapter");
                throw null;
            }
        }
        // notifyItemChanged must run on the UI thread, so it is posted there after the flags are
        // set.
        activity.runOnUiThread(() -> CollectToggleTask.refreshAdapters(activity, position));
    }


    @Override
    public Unit invoke() {
        toggleCollectState();
        return Unit.INSTANCE;
    }


    CollectToggleTask(CopywriterModel copywriterModel, ChoicestActivity activity, int position) {
        super(0);
        model = copywriterModel;
        this.activity = activity;
        this.position = position;
    }
}
