package app.action.launcher;

import android.app.Activity;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shows the video bitrate of a step: step 9 is the full rate, each step below a tenth less.
 */
public class BitrateSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final int bitrate;
    public final TextView bitrateView;
    public final Activity activity;

    public BitrateSeekListener(int bitrate, TextView bitrateView, Activity activity) {
        this.bitrate = bitrate;
        this.bitrateView = bitrateView;
        this.activity = activity;
    }

    /**
     * In kbit/s: 1000 at step 4 gives 500.
     */
    public static int bitrateOf(int bitrate, int progress) {
        return bitrate * (progress + 1) / 10;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        bitrateView.setText(String.format(Locale.getDefault(), "%d Kbit/s", bitrateOf(bitrate, progress)));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
