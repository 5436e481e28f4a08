/*
 * Shows saved RecordModel entries as text rows. Each row has the processed title, an optional name
 * line and a collect icon that is always checked.
 */
package elvatix.bijit.duanju.diy.adapter

import elvatix.bijit.duanju.diy.R
import elvatix.bijit.duanju.diy.empty.RecordModel
import elvatix.bijit.duanju.diy.util.ThisUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class RecordAdapter : BaseQuickAdapter<RecordModel, BaseViewHolder>
    (R.layout.item_actor_lines_detail) {
        override fun convert(holder: BaseViewHolder, item: RecordModel) {
            holder.setText(R.id.item_tv,ThisUtils.removeNumberFromString(item.title))
            val name = item.name
            // A null or empty name is shown as an empty string so a recycled row drops the
            // previous name. Otherwise the name is prefixed with a dash line.
            if (name.isNullOrEmpty())
                holder.setText(R.id.item_tv_name,"")
            else
                holder.setText(R.id.item_tv_name,"—————— "+name)
            // Every record is drawn as collected. The checked icon is set without reading any
            // flag.
            holder.setImageResource(R.id.item_ib_clt,R.mipmap.icon_clt_checked)
        }
    }
