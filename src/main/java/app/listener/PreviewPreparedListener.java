/*
 * Once the preview player is prepared, sets it to loop, sizes the seek bar to the video's length
 * and schedules the first progress update one second later.
 */
package app.listener;

import android.media.MediaPlayer;

import com.media.videoeditor.activity.PreviewActivity;

/**
 * Listener for preview media player preparation.
 */
public class PreviewPreparedListener implements MediaPlayer.OnPreparedListener {

    public final PreviewActivity activity;

    public PreviewPreparedListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setLooping(true);
        // Seek bar units are the VideoView's milliseconds, so progress and seekTo use the same
        // scale.
        PreviewActivity.getSeekBar(activity).setMax(PreviewActivity.getVideoView(activity).getDuration());
        PreviewActivity.getSeekBar(activity).postDelayed(PreviewActivity.getProgressRunnable(activity), 1000L);
    }
}
