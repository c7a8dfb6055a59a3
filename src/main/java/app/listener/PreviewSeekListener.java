/*
 * Lets the user scrub the preview: dragging the seek bar seeks the video to that position, while
 * touch start and stop are ignored.
 */
package app.listener;

import android.widget.SeekBar;

import com.media.videoeditor.activity.PreviewActivity;

/**
 * Listener for preview seekbar changes.
 */
public class PreviewSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final PreviewActivity activity;

    public PreviewSeekListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek. Progress set in code, such as by the periodic updater, fires this
        // callback too and must not seek the video.
        if (fromUser) {
            PreviewActivity.getVideoView(activity).seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // No action needed
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // No action needed
    }
}
