/*
 * Fills item_detail rows with a picture looked up by item id, an author line and the processed
 * content.
 */
package elvatix.bijit.duanju.diy.adapter

import android.widget.ImageView
import elvatix.bijit.duanju.diy.R
import elvatix.bijit.duanju.diy.empty.CopywriterModel
import elvatix.bijit.duanju.diy.empty.RecordModel
import elvatix.bijit.duanju.diy.util.ThisUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class DetailAdapter : BaseQuickAdapter<CopywriterModel, BaseViewHolder>(R.layout.item_detail) {
    override fun convert(holder: BaseViewHolder, item: CopywriterModel) {
        val localImg = ThisUtils.getLocalImg(item.id)
        Glide.with(context).load(localImg).into(holder.getView<ImageView>(elvatix.bijit.duanju.R.id.shapeable_iv))
        // When dataType equals 10, the title takes the author slot. Otherwise the author is shown,
        // and a null author falls back to the fixed literal.
        if (item.dataType == RecordModel.TB_MOVIE_ACTORLINES_MODEL)
            holder.setText(R.id.item_tv_author, item.title)
        else
            holder.setText(R.id.item_tv_author, item.author ?: "匿名")
        // The content text is always passed through ThisUtils.removeNumberFromString, whatever the
        // dataType.
        holder.setText(R.id.item_tv_intro, ThisUtils.removeNumberFromString(item.content))
    }
}
