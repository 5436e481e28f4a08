/*
 * Draws a row of HomeModel category tabs. The tab whose position matches baseCheckPosition is
 * highlighted and shows the lin2 indicator.
 */
package elvatix.bijit.duanju.diy.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.widget.TextView
import elvatix.bijit.duanju.diy.R
import elvatix.bijit.duanju.diy.empty.HomeModel
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class HomeTypeAdapter : BaseCheckPositionAdapter<HomeModel, BaseViewHolder>(R.layout.item_copywriters_type1) {
    override fun convert(holder: BaseViewHolder, item: HomeModel) {
        val itemView = holder.getView<TextView>(R.id.tv_item)
        // getItemPosition finds the item in the data list by equality, so equal items resolve to
        // the first match. If that index is the stored selection, the tab is drawn as selected.
        if (baseCheckPosition==getItemPosition(item)){
            itemView.setTextColor(Color.parseColor("#63A2F2"))
            itemView.setTypeface(Typeface.SERIF,Typeface.BOLD)
            // setGone false shows lin2 under the selected tab. Other tabs hide it, and only the
            // colour differs besides that, because the typeface is SERIF bold in both.
            holder.setGone(R.id.lin2,false)
        }else{
            itemView.setTextColor(Color.parseColor("#6F6F6F"))
            itemView.setTypeface(Typeface.SERIF,Typeface.BOLD)
            holder.setGone(R.id.lin2,true)
        }
        holder.setText(R.id.tv_item,item.title)
    }
}
