/*
 * Lists TypefaceModel choices, each drawn in its own typeface with its name. A check mark appears
 * on the row at baseCheckPosition.
 */
package elvatix.bijit.duanju.diy.adapter

import android.widget.TextView
import elvatix.bijit.duanju.diy.R
import elvatix.bijit.duanju.diy.loginAndVip.model.TypefaceModel
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class TypefaceAdapter : BaseCheckPositionAdapter<TypefaceModel, BaseViewHolder>
(R.layout.item_typeface) {
    init {
        // The first typeface starts selected.
        baseCheckPosition=0
    }
    override fun convert(holder: BaseViewHolder, item: TypefaceModel) {
        val itemView = holder.getView<TextView>(R.id.tv_item)
        itemView.text=item.name
        itemView.typeface=item.typeface
        // setVisible keeps the check mark's space in the layout when it is hidden. Only the row
        // whose index equals baseCheckPosition shows it.
        holder.setVisible(R.id.item_img_checked,getItemPosition(item)==baseCheckPosition)
    }

}
