/*
 * Handles the minus and plus buttons for the trim end time, moving the WaveRangeView end marker by
 * 100 ms per tap.
 */
package app.audio.listeners;

import com.media.ui.trim.NumberView;
import com.media.videoeditor.audio.AudioTrimActivity;

public class EndTimeAdjustListener implements NumberView.OnAdjustListener {
    public final AudioTrimActivity activity;

    public EndTimeAdjustListener(AudioTrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDecrease() {
        int mEndMillSecs = AudioTrimActivity.getWaveRangeView(activity).getEndMillSecs();
        int startMilliSecs = AudioTrimActivity.getWaveRangeView(activity).getStartMilliSecs();

        mEndMillSecs -= 100;
        // A step that would reach or pass the start is dropped, not clamped. For example, with
        // start 5000 and end 5100 the step gives 5000, so nothing changes.
        if (mEndMillSecs <= startMilliSecs) {
            return;
        }

        AudioTrimActivity.getWaveRangeView(activity).setEndPosition(mEndMillSecs);
    }

    @Override
    public void onIncrease() {
        // Update the end position
        int endMillSecs = AudioTrimActivity.getWaveRangeView(activity).getEndMillSecs();
        endMillSecs += 100;
        int duration = AudioTrimActivity.getWaveRangeView(activity).getDuration();
        // Increase clamps to the view's duration instead, so the end can sit exactly at the end of
        // the track.
        if (endMillSecs > duration) {
            endMillSecs = duration;
        }
        AudioTrimActivity.getWaveRangeView(activity).setEndPosition(endMillSecs);
    }
}
