/*
 * Handles the minus and plus buttons for the trim start time, moving the WaveRangeView start
 * marker by 100 ms per tap and logging the value.
 */
package app.audio.listeners;

import android.util.Log;

import com.media.ui.trim.NumberView;
import com.media.videoeditor.audio.AudioTrimActivity;

public class StartTimeAdjustListener implements NumberView.OnAdjustListener {
    public final AudioTrimActivity activity;

    public StartTimeAdjustListener(AudioTrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDecrease() {
        // Update the start position
        int startMilliSecs = AudioTrimActivity.getWaveRangeView(activity).getStartMilliSecs();
        Log.d("AudioTrimActivity", "startMilliSecs: " + startMilliSecs);
        startMilliSecs -= 100;
        // Decrease clamps at zero, e.g. 60 becomes 0 rather than -40.
        if (startMilliSecs < 0) {
            startMilliSecs = 0;
        }
        AudioTrimActivity.getWaveRangeView(activity).setStartPosition(startMilliSecs);
    }

    @Override
    public void onIncrease() {
        int startMilliSecs = AudioTrimActivity.getWaveRangeView(activity).getStartMilliSecs();
        int endMilliSecs = AudioTrimActivity.getWaveRangeView(activity).getEndMillSecs();

        startMilliSecs += 100;
        // Increase drops a step that would reach or pass the end instead of clamping. For example,
        // start 4950 with end 5000 gives 5050, so the start stays where it was.
        if (startMilliSecs >= endMilliSecs) {
            return;
        }

        AudioTrimActivity.getWaveRangeView(activity).setStartPosition(startMilliSecs);
        Log.d("AudioTrimActivity", "startMilliSecs: " + startMilliSecs + " startMilliSecs2: " + AudioTrimActivity.getWaveRangeView(activity).getStartMilliSecs());
    }
}
