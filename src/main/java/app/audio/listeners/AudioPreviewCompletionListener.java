/*
 * Completion callback for the preview MediaPlayer. When playback reaches the end, it only asks the
 * preview screen to refresh its play/pause icon.
 */
package app.audio.listeners;

import android.media.MediaPlayer;

import com.media.videoeditor.audio.AudioPreviewActivity;

public class AudioPreviewCompletionListener implements MediaPlayer.OnCompletionListener {
    public final AudioPreviewActivity activity;

    public AudioPreviewCompletionListener(AudioPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        AudioPreviewActivity.requestUpdatePlayPauseIcon(activity);
    }
}
