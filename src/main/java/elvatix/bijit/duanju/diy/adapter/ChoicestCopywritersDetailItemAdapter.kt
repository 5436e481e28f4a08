/*
 * Fills item_choicest_detail rows with the CopywriterModel content, passed through
 * ThisUtils.removeNumberFromString. The collect icon is chosen from the item's isHasCollect flag.
 */
package elvatix.bijit.duanju.diy.adapter

import elvatix.bijit.duanju.diy.R
import elvatix.bijit.duanju.diy.empty.CopywriterModel
import elvatix.bijit.duanju.diy.util.ThisUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ChoicestCopywritersDetailItemAdapter: BaseQuickAdapter<CopywriterModel, BaseViewHolder>
    (R.layout.item_choicest_detail){
        override fun convert(holder: BaseViewHolder, item: CopywriterModel) {
            holder.setText(R.id.item_tv,ThisUtils.removeNumberFromString(item.content))
            // Both branches set an icon because a recycled holder keeps the image of whatever item
            // it showed before.
            if (item.isHasCollect){
                holder.setImageResource(R.id.item_ib_clt,R.mipmap.icon_clt_checked)
            }else{
                holder.setImageResource(R.id.item_ib_clt,R.mipmap.icon_clt)
            }
        }
    }
