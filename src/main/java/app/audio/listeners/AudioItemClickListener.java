/*
 * Handles a tap on an audio entry in the list screen. It opens AudioTrimActivity with the item's
 * content URI under the "uri" extra, then marks the item selected and logs its path.
 */
package app.audio.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.media.callback.ItemClickListener;
import app.media2.Logger;
import com.androidx.picker.MediaItem;
import com.media.videoeditor.audio.AudioListActivity;
import com.media.videoeditor.audio.AudioTrimActivity;

public class AudioItemClickListener implements ItemClickListener<MediaItem> {
    public final AudioListActivity activity;

    public AudioItemClickListener(AudioListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, MediaItem item) {
        Uri uri = item.getUri();
        Intent intent = new Intent(activity, AudioTrimActivity.class);
        intent.putExtra("uri", uri);
        activity.startActivity(intent);

        item.markSelected();

        Logger.logInfo("Audio path: " + item.getPath());
    }
}
