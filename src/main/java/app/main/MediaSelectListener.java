/*
 * Forwards media adapter events to the selection screen. A preview opens the audio preview, and a
 * tap either toggles the item or dispatches it, depending on the picker's multi-select flag.
 */
package app.main;

import app.media.picker.MediaAdapter;

import com.androidx.picker.MediaItem;
import com.media.videoeditor.MediaSelectActivity;
import com.media.videoeditor.audio.AudioPreviewActivity;

/**
 * A picked item goes on to the tool chosen on the main screen; in multi-select it is toggled.
 */
public class MediaSelectListener implements MediaAdapter.OnMediaActionListener {

    public final MediaSelectActivity activity;

    public MediaSelectListener(MediaSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemPreview(MediaItem item) {
        AudioPreviewActivity.launch(activity, item.getUri());
    }

    @Override
    public void onItemClick(MediaItem item) {
        if (activity.picker.isMultiSelect()) {
            activity.picker.onItemSelected(item);
        } else {
            MediaSelectActivity.dispatch(activity, item);
        }
    }

    @Override
    public void onItemSelect(MediaItem item) {
        MediaSelectActivity.dispatch(activity, item);
    }
}
