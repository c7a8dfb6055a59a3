/*
 * Keeps a TextView in step with the GIF frame-rate bar. fpsOf is the one mapping from step to
 * rate, and GifConfirmListener uses it too.
 */
package app.action.launcher;

import android.app.Activity;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shows the frame rate of a step: step 0 is 1 fps, step 9 is 10 fps.
 */
public class GifFpsSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final Activity activity;
    public final TextView fpsView;

    public GifFpsSeekListener(Activity activity, TextView fpsView) {
        this.activity = activity;
        this.fpsView = fpsView;
    }

    /**
     * One more than the step, so step 0 gives 1 fps and never 0.
     */
    public static int fpsOf(int progress) {
        return progress + 1;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        fpsView.setText(String.format(Locale.getDefault(), "%d fps", fpsOf(progress)));
    }

    /**
     * Empty because the interface requires it; only value changes matter here.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
