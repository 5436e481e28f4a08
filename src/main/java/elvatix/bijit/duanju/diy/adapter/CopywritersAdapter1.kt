/*
 * Uses the same item_choicest_detail layout and the same binding as
 * ChoicestCopywritersDetailItemAdapter. The content is processed by
 * ThisUtils.removeNumberFromString, and the collect icon follows isHasCollect.
 */
package elvatix.bijit.duanju.diy.adapter

import elvatix.bijit.duanju.diy.R
import elvatix.bijit.duanju.diy.empty.CopywriterModel
import elvatix.bijit.duanju.diy.util.ThisUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class CopywritersAdapter1 : BaseQuickAdapter<CopywriterModel, BaseViewHolder>
    (R.layout.item_choicest_detail) {
    override fun convert(holder: BaseViewHolder, item: CopywriterModel) {
        holder.setText(R.id.item_tv, ThisUtils.removeNumberFromString(item.content))
        // Each branch overwrites the icon so recycled holders never carry a stale state.
        if (item.isHasCollect) {
            holder.setImageResource(R.id.item_ib_clt, R.mipmap.icon_clt_checked)
        } else {
            holder.setImageResource(R.id.item_ib_clt, R.mipmap.icon_clt)
        }

    }
}
