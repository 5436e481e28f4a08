/*
 * Lists HomeModel titles in item_type rows and marks one row as selected.
 */
package elvatix.bijit.duanju.diy.adapter

import elvatix.bijit.duanju.diy.R
import elvatix.bijit.duanju.diy.empty.HomeModel

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class TypemAdapter : BaseQuickAdapter<HomeModel, BaseViewHolder>(R.layout.item_type) {
    /**
     * Index of the marked row; after changing it, the rows must be rebound to move the marker,
     * since convert only runs on bind.
     */
    var pos:Int=0
    override fun convert(holder: BaseViewHolder, item: HomeModel) {
        holder.setText(elvatix.bijit.duanju.R.id.tv,item.title)
        holder.setVisible(elvatix.bijit.duanju.R.id.iv,getItemPosition(item)==pos)
    }
}
