/*
 * Grid adapter that binds each media item to its row: a thumbnail or tinted icon, the name, an
 * info line, and selection controls whose layout depends on the picker parameters. Binding first
 * hides the check box, its touch area and the number badge, then shows whichever one the preview
 * and show-number flags call for. Every click handler edits the base adapter's shared selection
 * list the same way: remove and renumber, append while under the maximum, swap the single entry
 * when the maximum is one, or report to the listener when full.
 */
package app.media.picker.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.doris.media.picker.model.MediaModel;
import com.doris.media.picker.model.MediaPickerParameter;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import app.picker.MediaLayouts;
import app.picker.PickerColors;
import app.picker.PickerResources;
import app.picker.ViewIds;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class MediaPickerGridAdapter extends MediaPickerBaseAdapter {

    /**
     * One formatter per adapter; its pattern turns the item's last-modified millis into a
     * year.month.day string for the info line.
     */
    private final SimpleDateFormat dateFormat;

    public MediaPickerGridAdapter(MediaPickerParameter parameter,
                                  MediaPickerListener listener) {
        super(parameter, listener, MediaLayouts.itemMediaPicker);
        dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
    }

    @Override
    protected void p(BaseViewHolder holder, MediaModel item) {
        QMUIRadiusImageView2 imageView = holder.getView(ViewIds.imageThumbnail);
        // 类型
        if (item.getType() == 3) {
            if (getParameter().getAudioIconColorRes() != PickerColors.audioIconDefault) {
                imageView.setColorFilter(ContextCompat.getColor(w(), getParameter().getAudioIconColorRes()));
            }
        } else {
            Glide.with(w()).load(item.getPath()).into(imageView);
        }

        // 文件名称
        holder.setText(ViewIds.textName, item.getName());

        // 文件信息
        StringBuffer text1stBuffer = new StringBuffer();
        // Types 2 and 3 show the duration text, other types show pixel dimensions, e.g. width 1920
        // and height 1080 give 1920x1080, followed by the date and the size, each after two tabs.
        if (item.getType() == 2 || item.getType() == 3) {
            text1stBuffer.append(item.getDurationTransform());
        } else {
            text1stBuffer.append(item.getWidth()).append("x").append(item.getHeight());
        }
        StringBuffer text1Buffer = text1stBuffer.append("\t\t")
                .append(dateFormat.format(new Date(item.getLastModifed())))
                .append("\t\t")
                .append(item.getSizeTransform());
        holder.setText(ViewIds.textInfo, text1Buffer.toString());


        ConstraintLayout constraintLayout = holder.getView(ViewIds.layoutItem);
        CheckBox checkBox = holder.getView(ViewIds.checkBox);
        View checkBoxViewArea = holder.getView(ViewIds.checkBoxArea);
        TextView textViewNumOval = holder.getView(ViewIds.textNum);
        ImageView imageViewType = holder.getView(ViewIds.imageType);
        if (getParameter().isLight()) {
            holder.setTextColor(ViewIds.textName, Color.WHITE);
            checkBox.setButtonTintList(ColorStateList.valueOf(Color.WHITE));
            textViewNumOval.setBackgroundResource(PickerResources.numOvalBackground);
        }
        // Rows are reused, so the controls are hidden and their state reset on every bind before
        // the branches below turn on what this configuration needs.
        checkBox.setVisibility(View.GONE);
        checkBoxViewArea.setVisibility(View.GONE);
        checkBox.setChecked(getSelectedList().contains(item));
        textViewNumOval.setVisibility(View.GONE);
        int index = getSelectedList().indexOf(item);
        // The badge shows the item's 1-based place in selection order, e.g. the third selected
        // item reads 3, and stays empty when the item is not selected.
        textViewNumOval.setText(index < 0 ? "" : String.valueOf(index + 1));
        if (item.getType() == 3) {
            imageViewType.setVisibility(View.VISIBLE);
            // The type marker shows checkedIcon only when the base adapter's current index equals
            // G(item).
            imageViewType.setImageResource(
                    getCheckedPosition() == G(item) ? PickerResources.checkedIcon : PickerResources.uncheckedIcon
            );
        }
        // With preview on, a tap on the row goes to the listener's onImageClick and selecting
        // needs the badge or the check box area; with preview off the whole row toggles selection.
        if (getParameter().getNeedPreview()) {
            constraintLayout.setOnClickListener(v -> getListener().onImageClick(imageView, item));
            if (getParameter().getShowNum()) {
                textViewNumOval.setVisibility(View.VISIBLE);
                textViewNumOval.setOnClickListener(v -> {
                    if (getSelectedList().contains(item)) {
                        int temp = getSelectedList().indexOf(item);
                        getSelectedList().remove(temp);
                        int len = getSelectedList().size();
                        // Removing shifts every later entry down one place, so each of them is
                        // re-bound to refresh its badge; e.g. with A, B, C selected, removing A
                        // renumbers B and C from 2 and 3 to 1 and 2.
                        for (int i = temp; i < len; i++) {
                            notifyItemChanged(G(getSelectedList().get(i)));
                        }
                        textViewNumOval.setText("");
                    } else {
                        if (getSelectedList().size() < getParameter().getMax()) {
                            // 当前数量小于最大数量
                            getSelectedList().add(item);
                        } else {
                            // At the maximum, a limit of 1 replaces the old choice and redraws its
                            // row so its mark clears; any larger limit reports to the listener and
                            // returns, leaving this row unchanged.
                            if (getParameter().getMax() == 1) {
                                // 抛弃原有的
                                int position = G(getSelectedList().get(0));
                                getSelectedList().clear();
                                getSelectedList().add(item);
                                notifyItemChanged(position);
                            } else {
                                getListener().onMaxCountReached();
                                return;
                            }
                        }
                        // The new item was appended last, so its number is the list size.
                        textViewNumOval.setText(String.valueOf(getSelectedList().size()));
                    }
                });
            } else {
                checkBox.setVisibility(View.VISIBLE);
                checkBoxViewArea.setVisibility(View.VISIBLE);
                checkBoxViewArea.setOnClickListener(v -> {
                    if (getSelectedList().contains(item)) {
                        int temp = getSelectedList().indexOf(item);
                        getSelectedList().remove(temp);
                        int len = getSelectedList().size();
                        for (int i = temp; i < len; i++) {
                            notifyItemChanged(G(getSelectedList().get(i)));
                        }
                        checkBox.setChecked(false);
                    } else {
                        if (getSelectedList().size() < getParameter().getMax()) {
                            // 当前数量小于最大数量
                            getSelectedList().add(item);
                        } else {
                            if (getParameter().getMax() == 1) {
                                // 抛弃原有的
                                int position = G(getSelectedList().get(0));
                                getSelectedList().clear();
                                getSelectedList().add(item);
                                notifyItemChanged(position);
                            } else {
                                getListener().onMaxCountReached();
                                return;
                            }
                        }
                        checkBox.setChecked(true);
                    }
                });
            }
        } else {
            // Without preview only one indicator is visible, but the handler below updates both
            // the check box and the badge so either one shows the current state.
            if (getParameter().getShowNum()) {
                textViewNumOval.setVisibility(View.VISIBLE);
            } else {
                checkBox.setVisibility(View.VISIBLE);
            }
            constraintLayout.setOnClickListener(v -> {
                if (getSelectedList().contains(item)) {
                    int temp = getSelectedList().indexOf(item);
                    getSelectedList().remove(temp);
                    int len = getSelectedList().size();
                    for (int i = temp; i < len; i++) {
                        notifyItemChanged(G(getSelectedList().get(i)));
                    }
                    checkBox.setChecked(false);
                    textViewNumOval.setText("");
                } else {
                    if (getSelectedList().size() < getParameter().getMax()) {
                        // 当前数量小于最大数量
                        getSelectedList().add(item);
                    } else {
                        if (getParameter().getMax() == 1) {
                            // 抛弃原有的
                            int position = G(getSelectedList().get(0));
                            getSelectedList().clear();
                            getSelectedList().add(item);
                            notifyItemChanged(position);

                        } else {
                            getListener().onMaxCountReached();
                            return;
                        }
                    }
                    checkBox.setChecked(true);
                    textViewNumOval.setText(String.valueOf(getSelectedList().size()));
                }
            });
        }

    }
}
