/*
 * Click handler that asks AudioPreviewActivity to toggle between playing and paused each time the
 * view is clicked.
 */
package app.audio.listeners;

import android.view.View;

import com.media.videoeditor.audio.AudioPreviewActivity;

public class AudioPreviewClickListener implements View.OnClickListener {
    public final AudioPreviewActivity activity;

    public AudioPreviewClickListener(AudioPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AudioPreviewActivity.requestTogglePlayPause(activity);
    }
}
