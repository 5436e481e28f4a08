/*
 * Binds RecordModel entries into the itemxq layout that DelitemAdapter also uses. It shows the
 * processed title, the picture at imgPath and a checked collect icon.
 */
package elvatix.bijit.duanju.diy.adapter

import android.widget.ImageView
import elvatix.bijit.duanju.diy.R
import elvatix.bijit.duanju.diy.empty.RecordModel
import elvatix.bijit.duanju.diy.util.ThisUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class RecordModelAdapter : BaseQuickAdapter<RecordModel, BaseViewHolder>(R.layout.itemxq) {
    override fun convert(holder: BaseViewHolder, item: RecordModel) {
        holder.setText(R.id.item_tv_intro, ThisUtils.removeNumberFromString(item.title))
        // If Glide fails to load imgPath, icon_show_26 is shown in its place.
        Glide.with(context).load(item.imgPath).error(R.mipmap.icon_show_26)
            .into(holder.getView<ImageView>(elvatix.bijit.duanju.R.id.shapeable_iv))
        // The collect icon is always checked, since no collect flag is read.
        holder.setImageResource(R.id.ib_collect, R.mipmap.icon_clt_checked)
    }
}
