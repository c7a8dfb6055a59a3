/*
 * Keeps a TextView showing the speed factor for the speed bar's step. SpeedConfirmListener uses
 * the same speedOf, so the label and the request agree.
 */
package app.action.launcher;

import android.app.Activity;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shows the speed factor of the speed bar's step: step 0 is 1x, step 6 is 7x.
 */
public class SpeedSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final Activity activity;
    public final TextView speedView;

    public SpeedSeekListener(Activity activity, TextView speedView) {
        this.activity = activity;
        this.speedView = speedView;
    }

    /**
     * Step + 1, so the lowest step is 1x and never 0x.
     */
    public static int speedOf(int progress) {
        return progress + 1;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        speedView.setText(String.format(Locale.getDefault(), "%dx", speedOf(progress)));
    }

    /**
     * Touch start and stop need no action; the label follows onProgressChanged alone.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
