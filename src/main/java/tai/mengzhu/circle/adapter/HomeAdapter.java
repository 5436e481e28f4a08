/*
 * Shows each HomeItemModel as a row with its type, its English title and an icon that Glide loads
 * from the bundled assets.
 */
package tai.mengzhu.circle.adapter;

import android.widget.ImageView;

import elvatix.bijit.duanju.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import tai.mengzhu.circle.entity.HomeItemModel;

public final class HomeAdapter extends BaseQuickAdapter<HomeItemModel, BaseViewHolder> {
    public HomeAdapter() {
        super(R.layout.item_home, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeItemModel item) {
        holder.setText(R.id.tv1, item.getType());
        holder.setText(R.id.tv2, item.getTitleEn());
        final String iconUrl = "file:///android_asset/img/" + item.getIconS() + ".png";
        ImageView view = (ImageView) holder.getView(R.id.iv);
        com.bumptech.glide.Glide.with(getContext()).load(iconUrl).into(view);
    }
}
