/*
 * Binds wenanmodel items into item_copywriters rows, with plain content text and an icon chosen by
 * the collect flag.
 */
package elvatix.bijit.duanju.diy.adapter

import elvatix.bijit.duanju.diy.R
import elvatix.bijit.duanju.diy.empty.wenanmodel

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class WaAdapter : BaseQuickAdapter<wenanmodel, BaseViewHolder>(R.layout.item_copywriters) {
    override fun convert(holder: BaseViewHolder, item: wenanmodel) {
        holder.setText(R.id.tv_item, item.content)

        // A value of 1 selects ic_collects_item, and 0 or any other value shows ic_collect_item.
        if (item.collect==1){
            holder.setImageResource(R.id.qib_item2,R.mipmap.ic_collects_item)
        }else{
            holder.setImageResource(R.id.qib_item2,R.mipmap.ic_collect_item)
        }
    }
}
