/*
 * Shows template thumbnails whose data entries are drawable resource ids. The selected row shows
 * its own id, and every other row shows the fixed image at its position in normalImgList.
 */
package elvatix.bijit.duanju.diy.adapter

import elvatix.bijit.duanju.diy.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class TempImgAdapter : BaseCheckPositionAdapter<Any, BaseViewHolder>
    (R.layout.item_img_temp){
        /**
         * Unselected rows index this list by position, so only positions 0 to 3 have an entry. A
         * fifth row left unselected would throw IndexOutOfBoundsException.
         */
        val normalImgList: ArrayList<Int> = arrayListOf(
            R.mipmap.mb1_nor,
            R.mipmap.mb2_nor,
            R.mipmap.mb3_nor,
            R.mipmap.mb4_nor
        )

    public override fun convert(holder: BaseViewHolder, item: Any) {
            // Entries must be Number. Anything else throws ClassCastException here, and the value
            // is narrowed to Int before the real binding.
            convert(holder,(item as Number).toInt())
        }
    protected fun convert(holder: BaseViewHolder,item:Int){
        val itemPosition = getItemPosition(item)
        // Selected row: the data entry itself is the resource shown. Other rows: the matching
        // normalImgList entry is shown.
        if (itemPosition==baseCheckPosition){
            holder.setImageResource(R.id.item_img,item)
        }else{
            holder.setImageResource(R.id.item_img,normalImgList[itemPosition])
        }
    }
    init {
        // The first template starts selected.
        baseCheckPosition=0
    }
}
