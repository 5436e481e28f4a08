/*
 * Binds copywriters1 items into item_copywriters rows, showing their text and a collect-state
 * icon.
 */
package elvatix.bijit.duanju.diy.adapter

import android.text.Html

import elvatix.bijit.duanju.diy.R
import elvatix.bijit.duanju.diy.empty.copywriters1

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class CopywritersAdapter : BaseQuickAdapter<copywriters1, BaseViewHolder>(R.layout.item_copywriters) {
    override fun convert(holder: BaseViewHolder, item: copywriters1) {
        // The content is parsed as HTML, then toString drops any styling so only plain text
        // reaches the view.
        holder.setText(R.id.tv_item, Html.fromHtml(item.content).toString())
        // Only a value of 1 counts as collected.
        if (item.collect==1){
            holder.setImageResource(R.id.qib_item2,R.mipmap.ic_collects_item)

        }else{
            holder.setImageResource(R.id.qib_item2,R.mipmap.ic_collect_item)

        }
    }

}
