/*
 * Handles the player finishing preparation. The view is marked prepared and seeked to the start,
 * and only then is the owner's listener told.
 */
package app.player;

import android.media.MediaPlayer;

import com.media.ui.view.SimpleVideoView;

/**
 * Marks the player ready and shows the first frame.
 */
public class PreparedListener implements MediaPlayer.OnPreparedListener {

    public final SimpleVideoView videoView;

    public PreparedListener(SimpleVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Set before the seek so that a surface arriving later is reseeked too.
        videoView.prepared = true;
        videoView.seekTo(0);
        if (videoView.simpleVideoViewListener != null) {
            videoView.simpleVideoViewListener.onPrepared(mediaPlayer);
        }
    }
}
