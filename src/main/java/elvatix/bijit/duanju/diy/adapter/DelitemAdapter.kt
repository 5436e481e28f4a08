/*
 * Builds itemxq rows from CopywriterModel: processed content text, a picture chosen by the item
 * id, and a collect button.
 */
package elvatix.bijit.duanju.diy.adapter

import android.widget.ImageView
import elvatix.bijit.duanju.diy.R
import elvatix.bijit.duanju.diy.empty.CopywriterModel
import elvatix.bijit.duanju.diy.util.ThisUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class DelitemAdapter : BaseQuickAdapter<CopywriterModel, BaseViewHolder>(R.layout.itemxq) {
    override fun convert(holder: BaseViewHolder, item: CopywriterModel) {
        holder.setText(R.id.item_tv_intro, ThisUtils.removeNumberFromString(item.content))
        // The picture comes from ThisUtils.getLocalImg(item.id), not from item.image, so two items
        // with the same id show the same picture.
        val localImg = ThisUtils.getLocalImg(item.id)
        // This view id is taken from elvatix.bijit.duanju.R, not the diy module's R used for the
        // other views.
        Glide.with(context).load(localImg).into(holder.getView<ImageView>(elvatix.bijit.duanju.R.id.shapeable_iv))
        // Both branches set the icon, so a row bound to an uncollected item never keeps a checked
        // icon.
        if (item.isHasCollect) {
            holder.setImageResource(R.id.ib_collect, R.mipmap.icon_clt_checked)
        } else {
            holder.setImageResource(R.id.ib_collect, R.mipmap.icon_clt)
        }
    }
}
