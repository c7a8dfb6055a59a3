/*
 * Receives state callbacks from the activity's SimpleVideoView and reacts only to pause/play
 * changes, by swapping the play button image. The prepared, completion and reset callbacks change
 * nothing.
 */
package app.ui.converter;

import android.media.MediaPlayer;

import com.media.ui.R;
import com.media.ui.VideoToAudioActivity;
import com.media.ui.view.SimpleVideoView;

/**
 * listener for VideoPlayer
 */
public class PlayerStateListener implements SimpleVideoView.OnSimpleVideoViewListener {

    public final VideoToAudioActivity activity;

    public PlayerStateListener(VideoToAudioActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
    }

    @Override
    public void onCompletion(MediaPlayer player) {
    }

    @Override
    public void onPlaybackStateChanged(boolean paused) {
        // While paused, the button shows video_play; while playing, the image is cleared with a
        // null bitmap.
        if (paused) {
            VideoToAudioActivity.getPlayButton(activity).setImageResource(R.drawable.video_play);
        } else {
            // Passing null leaves the ImageView with no image. The next pause restores the
            // video_play drawable through setImageResource.
            VideoToAudioActivity.getPlayButton(activity).setImageBitmap(null);
        }
    }

    @Override
    public void onVideoReset() {
    }
}
