package app.action.launcher;

import android.app.Activity;
import android.widget.SeekBar;
import android.widget.TextView;

import com.media.videoeditor.R;

import java.util.Locale;

/**
 * Shows the quality step, 0 (smallest file) to 10 (best picture).
 */
public class CompressQualityListener implements SeekBar.OnSeekBarChangeListener {

    public final Activity activity;
    public final TextView qualityView;

    public CompressQualityListener(Activity activity, TextView qualityView) {
        this.activity = activity;
        this.qualityView = qualityView;
    }

    /**
     * The x264 constant rate factor of a quality step: 0 gives 38, 5 gives 28, 10 gives 18.
     */
    public static int crfOf(int progress) {
        return 38 - 2 * progress;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        qualityView.setText(String.format(Locale.getDefault(), "%s: %d", activity.getString(R.string.quality), progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
