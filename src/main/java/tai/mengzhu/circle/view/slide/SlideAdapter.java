package tai.mengzhu.circle.view.slide;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adapter of a SlidingRecyclerView: a tap on a page reaches onItemClick with that page's position.
 */
public abstract class SlideAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract void onItemClick(int position, View view);

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        holder.itemView.setOnClickListener(v -> onItemClick(holder.getBindingAdapterPosition(), v));
        super.onBindViewHolder(holder, position, payloads);
    }
}
