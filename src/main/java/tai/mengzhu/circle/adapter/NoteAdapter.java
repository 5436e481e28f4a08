/*
 * Lists BijiModel notes. Each row shows the note's date parts, its content text and a horizontal
 * strip of attached images handled by a nested NoteImageAdapter.
 */
package tai.mengzhu.circle.adapter;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import elvatix.bijit.duanju.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import elvatix.bijit.duanju.entity.BijiModel;
import tai.mengzhu.circle.util.AssetTextUtils;

public class NoteAdapter extends SingleSelectAdapter<BijiModel, BaseViewHolder> {
    public NoteAdapter() {
        super(R.layout.tab3_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, BijiModel model) {
        // A fresh image adapter on every bind means a recycled row never shows the previous note's
        // images.
        NoteImageAdapter imageAdapter = new NoteImageAdapter(new ArrayList<>());

        // Week and time are joined with a slash, so week "Mon" and timems "09:30" display as
        // Mon/09:30.
        holder.setText(R.id.tv2, model.week+"/"+model.timems);
        holder.setText(R.id.tv1, model.timedd);
        holder.setText(R.id.tv3, model.content);
        RecyclerView rv = holder.getView(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rv.setAdapter(imageAdapter);
        // A null or empty image field leaves the strip empty. Otherwise AssetTextUtils.splitComma
        // turns the field into the list of image addresses.
        if(!TextUtils.isEmpty(model.image)){
            List<String> images = AssetTextUtils.splitComma(model.image);
            imageAdapter.setNewInstance(images);
        }
    }
}
