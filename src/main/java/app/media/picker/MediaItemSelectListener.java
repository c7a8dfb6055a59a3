/*
 * Reports the bound item to the listener from MediaAdapter.getListener through onItemSelect,
 * unlike the other item listeners, doing nothing when it's null.
 */
package app.media.picker;

import android.view.View;

import com.androidx.picker.MediaItem;

public class MediaItemSelectListener implements View.OnClickListener {
    public final MediaAdapter adapter;
    public final MediaItem item;

    public MediaItemSelectListener(MediaAdapter adapter, MediaItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (MediaAdapter.getListener(adapter) != null) {
            MediaAdapter.getListener(adapter).onItemSelect(item);
        }
    }
}
