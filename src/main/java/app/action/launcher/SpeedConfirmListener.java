/*
 * On confirm, passes the speed factor from the bar and a direction flag from the mode group to
 * setFlag on the shared actions.
 */
package app.action.launcher;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import app.ui.converter.UiActionManager;

/**
 * Sends the chosen speed; the first mode button means faster, the other slower.
 */
public class SpeedConfirmListener implements DialogInterface.OnClickListener {

    public final SeekBar speedBar;
    public final RadioGroup modeGroup;
    public final Activity activity;
    public final Uri videoUri;

    public SpeedConfirmListener(SeekBar speedBar, RadioGroup modeGroup, Activity activity, Uri videoUri) {
        this.speedBar = speedBar;
        this.modeGroup = modeGroup;
        this.activity = activity;
        this.videoUri = videoUri;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // True only when the checked button is the group's first child; any other checked button
        // gives false.
        boolean speedUp = modeGroup.getCheckedRadioButtonId() == modeGroup.getChildAt(0).getId();
        // Step 2 gives a factor of 3 in both modes; only the boolean differs between them.
        UiActionManager.getInstance().getActions()
                .setFlag(activity, videoUri, SpeedSeekListener.speedOf(speedBar.getProgress()), speedUp);
    }
}
