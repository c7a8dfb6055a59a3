/*
 * Row click handler that forwards a tap to the adapter's item listener, together with the
 * MediaItem bound to that row. If no listener has been set on the adapter, the tap is ignored.
 */
package app.audio.listeners;

import android.view.View;

import com.androidx.picker.MediaItem;

public class AudioItemPlayClickListener implements View.OnClickListener {
    public final AudioListAdapter adapter;
    public final MediaItem item;

    public AudioItemPlayClickListener(AudioListAdapter adapter, MediaItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (AudioListAdapter.getItemClickListener(adapter) != null) {
            AudioListAdapter.getItemClickListener(adapter).onItemClick(v, item);
        }
    }
}
