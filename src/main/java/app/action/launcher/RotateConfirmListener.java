/*
 * On confirm, maps the checked radio button's position in its group to an angle and passes that
 * angle to setCropSize on the shared actions.
 */
package app.action.launcher;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.widget.RadioGroup;

import app.ui.converter.UiActionManager;

/**
 * The three buttons turn the video clockwise by 90, 180 or 270 degrees.
 */
public class RotateConfirmListener implements DialogInterface.OnClickListener {

    public final RadioGroup rotateGroup;
    public final Activity activity;
    public final Uri videoUri;

    public RotateConfirmListener(RadioGroup rotateGroup, Activity activity, Uri videoUri) {
        this.rotateGroup = rotateGroup;
        this.activity = activity;
        this.videoUri = videoUri;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button's position among the group's children picks the angle, not its id, so the
        // order of the buttons in the layout decides the mapping.
        int index = rotateGroup.indexOfChild(rotateGroup.findViewById(rotateGroup.getCheckedRadioButtonId()));
        // Position 0 gives 90, position 1 gives 180 and position 2 gives 270.
        UiActionManager.getInstance().getActions().setCropSize(activity, videoUri, (index + 1) * 90, 0);
    }
}
