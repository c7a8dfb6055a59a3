/*
 * Updates a TextView with the GIF size for the size bar's step, reusing ResolutionSeekListener's
 * scaling and format with the width and height given at construction.
 */
package app.action.launcher;

import android.app.Activity;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Shows the GIF's size for a step, scaled from the video's as in ResolutionSeekListener.
 */
public class GifResolutionSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final int width;
    public final int height;
    public final Activity activity;
    public final TextView sizeView;

    public GifResolutionSeekListener(int width, int height, Activity activity, TextView sizeView) {
        this.width = width;
        this.height = height;
        this.activity = activity;
        this.sizeView = sizeView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This is the same call GifConfirmListener makes, so the label shows exactly the size that
        // will be requested: 640x360 at step 9 reads "640 x 360".
        sizeView.setText(ResolutionSeekListener.formatSize(ResolutionSeekListener.scaledSize(width, height, progress)));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
