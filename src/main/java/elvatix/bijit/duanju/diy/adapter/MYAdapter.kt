/*
 * Binds mingyanmodel items into item_copywriters rows, showing the content as plain text and a
 * collect-state icon.
 */
package elvatix.bijit.duanju.diy.adapter

import elvatix.bijit.duanju.diy.R
import elvatix.bijit.duanju.diy.empty.mingyanmodel

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MYAdapter : BaseQuickAdapter<mingyanmodel, BaseViewHolder>(R.layout.item_copywriters) {
    override fun convert(holder: BaseViewHolder, item: mingyanmodel) {
        // The content is set as is, with no HTML parsing.
        holder.setText(R.id.tv_item, item.content)

        // Only a value of 1 shows the filled icon.
        if (item.collect==1){
            holder.setImageResource(R.id.qib_item2,R.mipmap.ic_collects_item)
        }else{
            holder.setImageResource(R.id.qib_item2,R.mipmap.ic_collect_item)
        }
    }

}
