/*
 * Shows a picture and processed content text for each CopywriterModel in item_details2. A public
 * switch decides whether the picture is looked up by id or loaded from the model's own image
 * field.
 */
package elvatix.bijit.duanju.diy.adapter

import android.widget.ImageView
import elvatix.bijit.duanju.diy.R
import elvatix.bijit.duanju.diy.empty.CopywriterModel
import elvatix.bijit.duanju.diy.util.ThisUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class Details2Adapter : BaseQuickAdapter<CopywriterModel, BaseViewHolder>(R.layout.item_details2) {
    /**
     * true loads ThisUtils.getLocalImg(item.id), false loads item.image. The flag is read during
     * binding, so rows already on screen keep their old source until they are rebound or the
     * adapter is refreshed.
     */
    var useLocalImg = true
    override fun convert(holder: BaseViewHolder, item: CopywriterModel) {
        val id = item.id
        if (useLocalImg) {
            val localImg = ThisUtils.getLocalImg(id)
            Glide.with(context).load(localImg).into(holder.getView<ImageView>(R.id.item_img))
        } else {
            val image = item.image
            Glide.with(context).load(image).into(holder.getView<ImageView>(R.id.item_img))
        }
        // Only the content is displayed as text. This layout has no title binding.
        holder.setText(R.id.item_type, ThisUtils.removeNumberFromString(item.content))
    }

}
