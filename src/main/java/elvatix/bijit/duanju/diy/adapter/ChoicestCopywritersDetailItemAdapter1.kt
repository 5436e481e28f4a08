/*
 * Binds exactly like ChoicestCopywritersDetailItemAdapter but inflates item_choicest_detail1. The
 * content goes through ThisUtils.removeNumberFromString, and isHasCollect picks the checked or
 * unchecked collect icon.
 */
package elvatix.bijit.duanju.diy.adapter

import elvatix.bijit.duanju.diy.R
import elvatix.bijit.duanju.diy.empty.CopywriterModel
import elvatix.bijit.duanju.diy.util.ThisUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ChoicestCopywritersDetailItemAdapter1: BaseQuickAdapter<CopywriterModel, BaseViewHolder>
    (R.layout.item_choicest_detail1){
        override fun convert(holder: BaseViewHolder, item: CopywriterModel) {
            holder.setText(R.id.item_tv,ThisUtils.removeNumberFromString(item.content))
            // Set the icon in both states, or a reused row could show the previous item's collect
            // mark.
            if (item.isHasCollect){
                holder.setImageResource(R.id.item_ib_clt,R.mipmap.icon_clt_checked)
            }else{
                holder.setImageResource(R.id.item_ib_clt,R.mipmap.icon_clt)
            }
        }
    }
