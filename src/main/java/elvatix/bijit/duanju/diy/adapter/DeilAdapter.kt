/*
 * Binds DetailModel items into item_xq rows, showing a title parsed from HTML, a name, and an icon
 * that reflects whether the item is collected.
 */
package elvatix.bijit.duanju.diy.adapter

import android.text.Html

import elvatix.bijit.duanju.diy.R
import tai.mengzhu.circle.entity.DetailModel

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class DeilAdapter : BaseQuickAdapter<DetailModel, BaseViewHolder>(R.layout.item_xq) {
    override fun convert(holder: BaseViewHolder, item: DetailModel) {
        // View ids come from elvatix.bijit.duanju.R, while the icons come from the diy R class.
        holder.setText(elvatix.bijit.duanju.R.id.tv1, Html.fromHtml(item.title).toString())

        holder.setText(elvatix.bijit.duanju.R.id.tv2, item.name)

        if (item.collect == 1) {
            holder.setImageResource(elvatix.bijit.duanju.R.id.qib3, R.mipmap.ic_collects_item)
        } else {
            holder.setImageResource(elvatix.bijit.duanju.R.id.qib3, R.mipmap.my_collect)
        }
    }

}
