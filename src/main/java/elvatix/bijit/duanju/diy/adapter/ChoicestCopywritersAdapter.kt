/*
 * Fills the item_one_type row for each CopywriterModel. Glide loads the cover from item.image, the
 * title is shown unchanged, and the content is passed through ThisUtils.removeNumberFromString
 * before it is shown.
 */
package elvatix.bijit.duanju.diy.adapter

import android.widget.ImageView
import elvatix.bijit.duanju.diy.R
import elvatix.bijit.duanju.diy.empty.CopywriterModel
import elvatix.bijit.duanju.diy.util.ThisUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ChoicestCopywritersAdapter : BaseQuickAdapter<CopywriterModel, BaseViewHolder>(R.layout.item_one_type){
    override fun convert(holder: BaseViewHolder, item: CopywriterModel) {
        Glide.with(context).load(item.image).into(holder.getView<ImageView>(R.id.item_img))
        holder.setText(R.id.item_title, item.title)
        // Only the content goes through removeNumberFromString here. OneTypeListAdapter also
        // passes the title through it.
        holder.setText(R.id.item_type,ThisUtils.removeNumberFromString(item.content))
    }
}
