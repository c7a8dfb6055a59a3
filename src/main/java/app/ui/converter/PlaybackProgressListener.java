/*
 * Receives playback progress percentages from the activity's SimpleVideoView. onProgressChanged
 * takes no action on them, so progress changes nothing in the UI.
 */
package app.ui.converter;

import com.media.ui.VideoToAudioActivity;
import com.media.ui.view.SimpleVideoView;

/**
 * Listener of VideoPlayer
 * Video playback progress monitoring
 */
public class PlaybackProgressListener implements SimpleVideoView.OnVideoProgressListener {
    public final VideoToAudioActivity activity;

    public PlaybackProgressListener(VideoToAudioActivity activity){
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(int percentage) {

    }
}
