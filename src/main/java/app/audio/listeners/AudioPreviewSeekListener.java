/*
 * Seek callback for the preview player that starts playback once the seek to the range start
 * completes, unless the screen is closing.
 */
package app.audio.listeners;

import android.media.MediaPlayer;

import com.media.videoeditor.audio.AudioPreviewActivity;

public class AudioPreviewSeekListener implements MediaPlayer.OnSeekCompleteListener {
    public final AudioPreviewActivity activity;

    public AudioPreviewSeekListener(AudioPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (activity.isFinishing()) {
            return;
        }

        // Clearing itself first means that later seeks, such as the rewind at the range end, do
        // not restart playback.
        mp.setOnSeekCompleteListener(null);
        AudioPreviewActivity.requestStartPlayback(activity);
    }
}
