/*
 * Shows a home grid of HomeItemModel entries, each with an icon loaded from the app's assets and
 * its type text. The list is handed in through the constructor.
 */
package elvatix.bijit.duanju.diy.adapter

import android.widget.ImageView
import elvatix.bijit.duanju.diy.R
import elvatix.bijit.duanju.diy.empty.HomeItemModel
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class HomeItemAdapter(data: MutableList<HomeItemModel>) :
    BaseQuickAdapter<HomeItemModel, BaseViewHolder>(R.layout.item_home, data) {
    override fun convert(holder: BaseViewHolder, item: HomeItemModel) {
        val imageView = holder.getView<ImageView>(R.id.item_img)
        val assetImg = "file:///android_asset/img/" + item.iconS + ".png"
        Glide.with(context).load(assetImg).into(imageView)
        holder.setText(R.id.iv_item, item.type)
    }
}
