/*
 * Shows a strip of image sources given as strings. Position 0 has its own fixed look, and the
 * other positions mark the stored selection with a crop overlay.
 */
package elvatix.bijit.duanju.diy.adapter

import android.widget.ImageView
import elvatix.bijit.duanju.diy.R
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ShowImgAdapter : BaseCheckPositionAdapter<String, BaseViewHolder>(R.layout.item_img) {
    override fun convert(holder: BaseViewHolder, item: String) {
        // getItemPosition finds the string by equality, so duplicate strings all report the first
        // index.
        val itemPosition = getItemPosition(item)
        val checkedView = holder.getView<ImageView>(R.id.item_img_checked)
        // The overlay is visible for the selected row and always for position 0. For example, with
        // baseCheckPosition 2, rows 0 and 2 show it and row 1 does not.
        holder.setVisible(R.id.item_img_checked,itemPosition==baseCheckPosition||itemPosition==0)
        // Position 0 hides item_img, so only its icon_local_img overlay is seen, even though Glide
        // still loads into the hidden view.
        holder.setVisible(R.id.item_img,itemPosition!=0)
        if (itemPosition==0){
            checkedView.setImageResource(R.mipmap.icon_local_img)
        }else{
            checkedView.setImageResource(R.mipmap.img_crop)
        }
        Glide.with(context).load(item).into(holder.getView<ImageView>(R.id.item_img))
    }
}
