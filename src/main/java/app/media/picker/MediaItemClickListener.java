/*
 * Reports the bound item to the listener from MediaAdapter.getListener through onItemClick, doing
 * nothing when that returns null.
 */
package app.media.picker;

import android.view.View;

import com.androidx.picker.MediaItem;

public class MediaItemClickListener implements View.OnClickListener {
    public final MediaAdapter adapter;
    public final MediaItem item;

    public MediaItemClickListener(MediaAdapter adapter, MediaItem item) {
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
