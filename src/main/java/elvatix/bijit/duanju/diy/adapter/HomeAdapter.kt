/*
 * Binds HomeItemModel items into item_home rows, showing the English title, the type and a small
 * icon.
 */
package elvatix.bijit.duanju.diy.adapter

import elvatix.bijit.duanju.diy.R
import elvatix.bijit.duanju.diy.empty.HomeItemModel

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class HomeAdapter:BaseQuickAdapter<HomeItemModel,BaseViewHolder>(R.layout.item_home) {
    override fun convert(holder: BaseViewHolder, item: HomeItemModel) {
        holder.setText(elvatix.bijit.duanju.R.id.tv1,item.titleEn)
        holder.setText(elvatix.bijit.duanju.R.id.tv2,item.type)
        // loadIcon resolves the resource id by name on first bind and caches it in the model, so
        // rebinding the same item skips the lookup.
        holder.setImageResource(elvatix.bijit.duanju.R.id.iv,item.loadIcon())
    }
}
