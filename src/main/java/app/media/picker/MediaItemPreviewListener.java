/*
 * Reports the bound item to the listener from MediaAdapter.getListener through onItemClick, the
 * same call as the check and click listeners.
 */
package app.media.picker;

import android.view.View;

import com.androidx.picker.MediaItem;

public class MediaItemPreviewListener implements View.OnClickListener {
    public final MediaAdapter adapter;
    public final MediaItem item;

    public MediaItemPreviewListener(MediaAdapter adapter, MediaItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (MediaAdapter.getListener(adapter) != null) {
            MediaAdapter.getListener(adapter).onItemClick(item);
        }
    }
}
