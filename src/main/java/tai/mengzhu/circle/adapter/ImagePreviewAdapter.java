/*
 * Feeds a SlideAdapter with a list of image addresses. Each page inflates item_image_details, and
 * Glide loads the address at that position into it. Taps that SlideAdapter reports through
 * onItemClick are passed on as positions to an optional OnItemClickListener. setImages replaces
 * the list contents and calls notifyDataSetChanged, so getItemCount and onBindViewHolder then read
 * the new list.
 */
package tai.mengzhu.circle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import elvatix.bijit.duanju.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import tai.mengzhu.circle.view.slide.SlideAdapter;

public class ImagePreviewAdapter extends SlideAdapter<ImagePreviewAdapter.ImageViewHolder> {

    /**
     * The list is created empty in the constructor and refilled in place by setImages, so the same
     * reference is kept across updates.
     */
    public List<String> images;
    private Context context;
    private OnItemClickListener listener;

    public ImagePreviewAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        images = new ArrayList<>();
    }

    @Override
    public void onItemClick(int position, View view) {
        // A null listener is allowed, and taps are then ignored.
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int i) {
        // DiskCacheStrategy.DATA keeps the source image data on disk, and img_default shows until
        // the load ends.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
        com.bumptech.glide.Glide.with(context).load(images.get(i)).placeholder(R.mipmap.img_default).apply(options).into(holder.imageView);
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image_details, viewGroup, false);
        return new ImageViewHolder(view);
    }

    public void setImages(List<String> data) {
        // Clearing before addAll makes this a replace, not an append. Passing three addresses
        // after five leaves three pages.
        if (images != null && images.size() > 0) {
            images.clear();
        }
        this.images.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img);
        }
    }

}
