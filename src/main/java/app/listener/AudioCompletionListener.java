package app.listener;

import android.media.MediaPlayer;

import com.media.videoeditor.activity.AudioPreviewActivity;

/**
 * Listener for audio playback completion.
 */
public class AudioCompletionListener implements MediaPlayer.OnCompletionListener {

    public final AudioPreviewActivity activity;

    public AudioCompletionListener(AudioPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Playback finished, so the visualizer is disabled; nothing here re-enables it or resets
        // the player position.
        AudioPreviewActivity.getVisualizerView(activity).setEnabled(false);
    }
}
