/*
 * Relabels the CBR or VBR seek bar as it moves. Progress is mapped to a bitrate or quality range
 * from Constants and formatted with the localized bitrate or quality string.
 */
package app.ui.converter;

import android.widget.SeekBar;

import com.media.ui.R;
import com.media.ui.VideoToAudioActivity;

import java.util.Locale;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final VideoToAudioActivity activity;

    public SeekBarListener(VideoToAudioActivity activity){
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The bar is identified by comparing references with the activity's two seek bars. Changes
        // from any other bar are ignored.
        if (seekBar == VideoToAudioActivity.getCbrSeekBar(activity)) {
            // Example: progress 10 gives 128, shown as "<bitrate label> (128 Kbit/s)".
            int bitrate = Constants.BITRATES[progress];
            VideoToAudioActivity.getCbrText(activity).setText(
                    String.format(Locale.getDefault(), "%s (%d Kbit/s)", activity.getString(R.string.bitrate), bitrate));
        } else if (seekBar == VideoToAudioActivity.getVbrSeekBar(activity)) {
            // The scale is reversed. Progress 0 reads index 9 ("45-85") and is shown as quality 1;
            // progress 9 reads index 0 ("220-260") and is shown as 10.
            String range = Constants.QUALITY_RANGES[Constants.MAX_QUALITY - progress];
            VideoToAudioActivity.getVbrText(activity).setText(
                    String.format(Locale.getDefault(), "%s: %d (%s Kbit/s)", activity.getString(R.string.quality), progress + 1, range));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
