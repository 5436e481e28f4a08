/*
 * Callbacks from the grid adapter for a preview tap and a full selection.
 */
package app.media.picker.adapter;

import android.view.View;

import com.doris.media.picker.model.MediaModel;

public interface MediaPickerListener {

    void onImageClick(View view, MediaModel model);

    void onMaxCountReached();

}
