/*
 * Keeps the fixed-mode trim screen in step with a RangeSeekBar. Each change reads the two thumb
 * values as percentages of the track duration, stores the resulting start and end on the activity,
 * and updates the start, end and length text. Touch start and stop do nothing.
 */
package app.audio.listeners;

import app.common.ui.util.TimeFormatter;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.media.videoeditor.R;
import com.media.videoeditor.audio.AudioTrimFixModeActivity;

import java.util.Locale;

public class FixModeRangeListener implements OnRangeChangedListener {
    public final AudioTrimFixModeActivity activity;

    public FixModeRangeListener(AudioTrimFixModeActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

    }

    @Override
    public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
        long duration = AudioTrimFixModeActivity.getMediaInfo(activity).getDuration();
        // Example: left 25 and right 75 on a duration of 200000 give start 50000 and end 150000.
        // The long cast truncates toward zero.
        AudioTrimFixModeActivity.setStartTime(activity, (long) (leftValue / 100.0f * duration));
        AudioTrimFixModeActivity.setEndTime(activity, (long) (rightValue / 100.0f * duration));

        AudioTrimFixModeActivity.getStartView(activity).setText(TimeFormatter.format(AudioTrimFixModeActivity.getStartTime(activity)));
        AudioTrimFixModeActivity.getEndView(activity).setText(TimeFormatter.format(AudioTrimFixModeActivity.getEndTime(activity)));

        // Length is end minus start formatted by TimeFormatter, followed by the localised
        // R.string.second text.
        String text = String.format(Locale.getDefault(), "%s %s",
                TimeFormatter.format(AudioTrimFixModeActivity.getEndTime(activity) - AudioTrimFixModeActivity.getStartTime(activity)),
                activity.getString(R.string.second));
        AudioTrimFixModeActivity.getTimeView(activity).setText(text);
    }

    @Override
    public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

    }
}
