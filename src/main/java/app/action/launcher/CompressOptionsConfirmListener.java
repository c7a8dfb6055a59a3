/*
 * On confirm, reads the resolution bar, the bitrate bar and the preset spinner at click time and
 * passes the derived size, bitrate and preset to convertWithOptions. The width, height and bitrate
 * fields are the full-scale values that the bars scale down.
 */
package app.action.launcher;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.widget.SeekBar;
import android.widget.Spinner;

import app.ui.converter.UiActionManager;

/**
 * Transcodes to the chosen size and bitrate with the chosen encoder preset.
 */
public class CompressOptionsConfirmListener implements DialogInterface.OnClickListener {

    public final SeekBar resolutionBar;
    public final int width;
    public final int height;
    public final int bitrate;
    public final SeekBar bitrateBar;
    public final Spinner presetSpinner;
    public final Activity activity;
    public final Uri videoUri;

    public CompressOptionsConfirmListener(SeekBar resolutionBar, int width, int height, int bitrate, SeekBar bitrateBar,
                                          Spinner presetSpinner, Activity activity, Uri videoUri) {
        this.resolutionBar = resolutionBar;
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.bitrateBar = bitrateBar;
        this.presetSpinner = presetSpinner;
        this.activity = activity;
        this.videoUri = videoUri;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Uses the same math as the resolution label, so the request matches what was shown:
        // 1280x720 at step 4 gives 640x360.
        int[] size = ResolutionSeekListener.scaledSize(width, height, resolutionBar.getProgress());
        // The bitrate comes from BitrateSeekListener.bitrateOf, so 2000 at step 4 gives 1000. The
        // rate-factor slot is left 0, the reverse of CompressConfirmListener.
        UiActionManager.getInstance().getActions().convertWithOptions(activity, videoUri,
                presetSpinner.getSelectedItem().toString(), size[0], size[1],
                BitrateSeekListener.bitrateOf(bitrate, bitrateBar.getProgress()), 0);
    }
}
