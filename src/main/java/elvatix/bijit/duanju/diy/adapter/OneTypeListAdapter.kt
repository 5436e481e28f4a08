/*
 * Lists CopywriterModel entries in item_one_type with a picture, a title and content. Both texts
 * are passed through ThisUtils.removeNumberFromString.
 */
package elvatix.bijit.duanju.diy.adapter

import android.widget.ImageView
import elvatix.bijit.duanju.diy.R
import elvatix.bijit.duanju.diy.empty.CopywriterModel
import elvatix.bijit.duanju.diy.util.ThisUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class OneTypeListAdapter : BaseQuickAdapter<CopywriterModel, BaseViewHolder>
    (R.layout.item_one_type) {
    /**
     * Picks the picture source for every bound row: true uses ThisUtils.getLocalImg(item.id),
     * false uses item.image. Rows already bound change only after a rebind or refresh.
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
        // Unlike ChoicestCopywritersAdapter, the title here is also processed by
        // removeNumberFromString.
        holder.setText(R.id.item_title, ThisUtils.removeNumberFromString(item.title))
        holder.setText(R.id.item_type, ThisUtils.removeNumberFromString(item.content))
    }
}
