/*
 * Binds gushimodel items into item_copywriters rows, rendering the content from HTML and adding a
 * collect-state icon.
 */
package elvatix.bijit.duanju.diy.adapter

import android.text.Html

import elvatix.bijit.duanju.diy.R
import elvatix.bijit.duanju.diy.empty.gushimodel

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class GsAdapter : BaseQuickAdapter<gushimodel, BaseViewHolder>(R.layout.item_copywriters) {
    override fun convert(holder: BaseViewHolder, item: gushimodel) {
        // The parsed Spanned is passed straight in without toString, so any HTML styling survives
        // in the text view.
        holder.setText(R.id.tv_item, Html.fromHtml(item.content))
        if (item.collect==1){
            holder.setImageResource(R.id.qib_item2,R.mipmap.ic_collects_item)
        }else{
            holder.setImageResource(R.id.qib_item2,R.mipmap.ic_collect_item)
        }
    }

}
