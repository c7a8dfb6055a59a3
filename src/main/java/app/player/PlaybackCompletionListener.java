/*
 * Forwards the media player's end-of-playback event to the listener set on the video view. It
 * reports a state change first and then the completion itself.
 */
package app.player;

import android.media.MediaPlayer;

import com.media.ui.view.SimpleVideoView;

/**
 * At the end the view counts as paused.
 */
public class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    public final SimpleVideoView videoView;

    public PlaybackCompletionListener(SimpleVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // With no listener set, completion is ignored.
        if (videoView.simpleVideoViewListener != null) {
            videoView.simpleVideoViewListener.onPlaybackStateChanged(true);
            videoView.simpleVideoViewListener.onCompletion(mediaPlayer);
        }
    }
}
