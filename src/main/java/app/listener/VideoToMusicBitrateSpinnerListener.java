/*
 * Keeps a VideoToMusicActivity reference, but neither callback reads it, so selecting or clearing
 * an item changes no state and calls nothing.
 */
package app.listener;

import android.view.View;
import android.widget.AdapterView;

import com.media.videoeditor.activity.VideoToMusicActivity;

/**
 * Item selection listener for VideoToMusicActivity; ignores all selections.
 */
public class VideoToMusicBitrateSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final VideoToMusicActivity activity;

    public VideoToMusicBitrateSpinnerListener(VideoToMusicActivity activity) {
        this.activity = activity;
    }

    /**
     * Position and id are ignored, so which item is chosen makes no difference here.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
