/*
 * Binds each media item into a grid cell and toggles its membership in the inherited selectedList.
 * convert shows a thumbnail or a tinted audio icon, a duration for types 2 and 3, and either a
 * checkbox or a 1-based number that is the item's index in selectedList. It then wires the click
 * handlers for the current mode. In preview mode an image tap opens a preview and selection goes
 * through the number or checkbox. Otherwise an image tap toggles selection. Each click handler
 * edits selectedList and asks later selected cells to rebind, so their numbers close the gap.
 */
package app.media.picker.adapter

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.common.util.DimenUtil
import app.picker.MediaLayouts
import app.picker.PickerDefaults
import app.picker.PickerResources
import app.picker.ViewIds
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.doris.media.picker.model.MediaModel
import com.doris.media.picker.model.MediaPickerParameter
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2

class MediaGridAdapter(parameter: MediaPickerParameter, listener: MediaPickerListener) :
    MediaPickerBaseAdapter(parameter, listener, MediaLayouts.grid) {

    /**
     * Views are recycled, so every visibility, text and listener is reset here rather than relying
     * on the previous item's state.
     */
    override fun convert(holder: BaseViewHolder, item: MediaModel) {
        val position = getItemPosition(item)
        //图片
        val imageView = holder.getView<QMUIRadiusImageView2>(ViewIds.image)
        // type 3: 音频
        if (item.type == 3) {
            // Audio items get no image load, only an optional tint, and only when the parameter
            // holds a colour other than the unset default.
            if (parameter.audioIconColorRes != PickerDefaults.unsetColorRes) {
                imageView.setColorFilter(
                        ContextCompat.getColor(context, parameter.audioIconColorRes))
            }
        } else {
            Glide.with(context).load(item.path)
                .into(imageView)
        }

        //时长（type 2: 视频, type 3: 音频）
        if (item.type == 2 || item.type == 3) {
            holder.setText(ViewIds.duration, item.durationTransform)
        } else {
            holder.setText(ViewIds.duration, "")
        }

        //视图：选择框、数字圈
        val checkBox = holder.getView<CheckBox>(ViewIds.checkBox)//选框
        val checkBoxContainer = holder.getView<View>(ViewIds.checkBoxContainer)//选框点击区域
        val textViewNumOval = holder.getView<TextView>(ViewIds.numOval)//数字圈
        val textViewNum = holder.getView<TextView>(ViewIds.numText)//数字
        val imageViewSelect = holder.getView<ImageView>(ViewIds.selectIcon)//语音试听选择

        // Both selection widgets start hidden, and the mode branches below reveal only the one
        // that applies.
        checkBox.visibility = View.GONE
        checkBoxContainer.visibility = View.GONE

        //勾选
        checkBox.isChecked = selectedList.contains(item)

        //数字
        textViewNumOval.visibility = View.GONE
        textViewNum.visibility = View.GONE
        // The shown number is the 0-based index plus one: the third item in selectedList gets "3",
        // and an unselected item (-1) gets an empty string.
        val selectedIndex = selectedList.indexOf(item)
        textViewNumOval.text = if (selectedIndex < 0) {
            ""
        } else {
            (selectedIndex + 1).toString()
        }
        textViewNum.text = if (selectedIndex < 0) {
            ""
        } else {
            (selectedIndex + 1).toString()
        }
        //数字圈边框色值
        val drawable = textViewNumOval.background
        // The number circle's background must be a GradientDrawable, or this cast throws
        // ClassCastException. The stroke is redrawn 1dp wide in the configured border colour on
        // every bind.
        val c = drawable as GradientDrawable
        val borderWidth = DimenUtil.dp2px(this.context, 1)
        c.setStroke(borderWidth, ContextCompat.getColor(context, parameter.numBorderColorRes))
        textViewNumOval.background = drawable

        //语音试听
        if (item.type == 3) {
            imageViewSelect.visibility = View.VISIBLE
            imageViewSelect.setImageResource(
                if (checkedPosition == position) {
                    PickerResources.checkedIcon
                } else {
                    PickerResources.uncheckedIcon
                })
        }

        // In preview mode the image opens a preview, so selection moves to the number text or the
        // checkbox's larger container.
        if (parameter.needPreview) {
            //图片点击预览
            imageView.setOnClickListener { v: View ->
                onPreviewClick(imageView, item, v)
            }
            //数字选择or选择框选择
            if (parameter.showNum) {
                textViewNum.visibility = View.VISIBLE
                textViewNum.setOnClickListener { v: View ->
                    onNumOvalClick(item, textViewNum, v)
                }
            } else {
                checkBox.visibility = View.VISIBLE
                checkBoxContainer.visibility = View.VISIBLE
                checkBoxContainer.setOnClickListener { v: View ->
                    onCheckBoxClick(item, checkBox, v)
                }
            }
        } else {
            // In non-preview mode the number circle appears only for selected items, and the
            // checkbox is visible but has no listener of its own.
            if (parameter.showNum) {
                if (selectedList.contains(item)) {
                    textViewNumOval.visibility = View.VISIBLE
                } else {
                    textViewNumOval.visibility = View.GONE
                }
            } else {
                checkBox.visibility = View.VISIBLE
            }
            //图片点击选择
            imageView.setOnClickListener { v: View ->
                onItemNumClick(item, checkBox, textViewNumOval, v)
            }
        }
    }

    private fun onPreviewClick(imageView: QMUIRadiusImageView2, item: MediaModel, view: View) {
        listener.onImageClick(imageView, item)
    }

    /**
     * Toggles selection from the number text. On removal, every item after the removed index
     * shifts down one. For example, with [A,B,C], removing B rebinds C, which then shows 2 instead
     * of 3.
     */
    private fun onNumOvalClick(item: MediaModel, textViewNumOval: TextView, view: View) {
        if (selectedList.contains(item)) {
            //包含，取消选择
            val start = selectedList.indexOf(item)
            selectedList.removeAt(start)
            val size = selectedList.size
            for (i in start until size) {
                notifyItemChanged(getItemPosition(selectedList[i]))
            }
            textViewNumOval.text = ""
        } else {
            // When the list is full and max is 1, the single previous choice is swapped out, and
            // its cell is rebound so it loses its mark. With a larger max, the listener is told
            // and nothing changes.
            if (selectedList.size < parameter.max) {
                selectedList.add(item)
            } else {
                if (parameter.max == 1) {
                    val p = getItemPosition(selectedList[0])
                    selectedList.clear()
                    selectedList.add(item)
                    notifyItemChanged(p)
                } else {
                    listener.onMaxCountReached()
                    return
                }
            }
            // A newly added item is last, so the list size is its 1-based number.
            textViewNumOval.text = selectedList.size.toString()
        }
    }

    /**
     * Same add, remove and replace rules as the number handler, but the result is reflected in the
     * checkbox's checked state.
     */
    private fun onCheckBoxClick(item: MediaModel, checkBox: CheckBox, view: View) {
        if (selectedList.contains(item)) {
            val start = selectedList.indexOf(item)
            selectedList.removeAt(start)
            val size = selectedList.size
            for (i in start until size) {
                notifyItemChanged(getItemPosition(selectedList[i]))
            }
            checkBox.isChecked = false
        } else {
            if (selectedList.size < parameter.max) {
                selectedList.add(item)
            } else {
                if (parameter.max == 1) {
                    val p = getItemPosition(selectedList[0])
                    selectedList.clear()
                    selectedList.add(item)
                    notifyItemChanged(p)
                } else {
                    listener.onMaxCountReached()
                    return
                }
            }
            checkBox.isChecked = true
        }
    }

    /**
     * Used when the image itself selects. It updates both the checkbox and the number circle
     * directly, and shows the circle only when showNum is set.
     */
    private fun onItemNumClick(item: MediaModel, checkBox: CheckBox, textViewNumOval: TextView, view: View) {
        if (selectedList.contains(item)) {
            //包含，取消选择
            val start = selectedList.indexOf(item)
            selectedList.removeAt(start)
            val size = selectedList.size
            for (i in start until size) {
                notifyItemChanged(getItemPosition(selectedList[i]))
            }
            checkBox.isChecked = false
            textViewNumOval.visibility = View.GONE
        } else {
            if (selectedList.size < parameter.max) {
                selectedList.add(item)
                checkBox.isChecked = true
                textViewNumOval.text = selectedList.size.toString()
                if (parameter.showNum) {
                    textViewNumOval.visibility = View.VISIBLE
                }
            } else {
                // With max 1, the old choice's position is read before clear, because after clear
                // selectedList[0] would be the new item.
                if (parameter.max == 1) {
                    val p = getItemPosition(selectedList[0])
                    selectedList.clear()
                    selectedList.add(item)
                    notifyItemChanged(p)
                    checkBox.isChecked = true
                    textViewNumOval.text = selectedList.size.toString()
                    if (parameter.showNum) {
                        textViewNumOval.visibility = View.VISIBLE
                    }
                } else {
                    listener.onMaxCountReached()
                    return
                }
            }
        }
    }

}
