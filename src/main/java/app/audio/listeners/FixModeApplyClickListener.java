/*
 * Click handler that asks AudioTrimFixModeActivity to run its trim each time the view is clicked.
 */
package app.audio.listeners;

import android.view.View;

import com.media.videoeditor.audio.AudioTrimFixModeActivity;

public class FixModeApplyClickListener implements View.OnClickListener {
    public final AudioTrimFixModeActivity activity;

    public FixModeApplyClickListener(AudioTrimFixModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AudioTrimFixModeActivity.triggerTrim(activity);
    }
}
