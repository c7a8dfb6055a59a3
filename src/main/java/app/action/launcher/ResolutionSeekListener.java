package app.action.launcher;

import android.app.Activity;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shows the output size of a step: step 9 keeps the size, each step below takes a tenth off.
 */
public class ResolutionSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final int width;
    public final int height;
    public final Activity activity;
    public final TextView resolutionView;

    public ResolutionSeekListener(int width, int height, Activity activity, TextView resolutionView) {
        this.width = width;
        this.height = height;
        this.activity = activity;
        this.resolutionView = resolutionView;
    }

    /**
     * Width and height scaled to (step + 1) tenths, rounded down to even numbers (the encoder needs
     * them even): 640x360 at step 4 gives 320x180.
     */
    public static int[] scaledSize(int width, int height, int progress) {
        return new int[]{width * (progress + 1) / 10 & ~1, height * (progress + 1) / 10 & ~1};
    }

    public static String formatSize(int[] size) {
        return String.format(Locale.ENGLISH, "%d x %d", size[0], size[1]);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        resolutionView.setText(formatSize(scaledSize(width, height, progress)));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
