/*
 * When the dialog button is pressed, starts a compression through the shared UiActionManager
 * actions, using the veryfast preset and the quality bar's step.
 */
package app.action.launcher;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.widget.SeekBar;

import app.ui.converter.UiActionManager;

/**
 * Compresses at the quality chosen, keeping the size.
 */
public class CompressConfirmListener implements DialogInterface.OnClickListener {

    public final SeekBar qualityBar;
    public final Activity activity;
    public final Uri videoUri;

    public CompressConfirmListener(SeekBar qualityBar, Activity activity, Uri videoUri) {
        this.qualityBar = qualityBar;
        this.activity = activity;
        this.videoUri = videoUri;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The three zeros fill the width, height and bitrate slots that
        // CompressOptionsConfirmListener sets; only the rate factor is given here, so step 5 sends
        // 28.
        UiActionManager.getInstance().getActions().convertWithOptions(activity, videoUri, EncodePresets.PRESET_VERYFAST,
                0, 0, 0, CompressQualityListener.crfOf(qualityBar.getProgress()));
    }
}
