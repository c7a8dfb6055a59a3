/*
 * Opens the preview screen for the fixed-mode screen's audio. It passes that screen's start and
 * end times only when its fix-mode checkbox is ticked.
 */
package app.audio.listeners;

import android.view.View;

import com.media.videoeditor.audio.AudioPreviewActivity;
import com.media.videoeditor.audio.AudioTrimFixModeActivity;

public class FixModePreviewClickListener implements View.OnClickListener {
    public final AudioTrimFixModeActivity activity;

    public FixModePreviewClickListener(AudioTrimFixModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        long startTime = 0;
        long endTime = 0;
        // When the box is unticked, both times stay 0, so the preview receives a range of 0 to 0.
        if (AudioTrimFixModeActivity.getFixModeCheckBox(activity).isChecked()) {
            startTime = AudioTrimFixModeActivity.getStartTime(activity);
            endTime = AudioTrimFixModeActivity.getEndTime(activity);
        }

        // Launch the preview screen
        AudioPreviewActivity.launchWithRange(activity,
                AudioTrimFixModeActivity.getAudioUri(activity),
                startTime, endTime);
    }
}
