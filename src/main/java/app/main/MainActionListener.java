/*
 * Handles a tap on a main-screen action. It records the action on the activity, then opens the
 * media selection screen with that action's code.
 */
package app.main;

import app.callback.OnItemSelectListener;
import app.util.ActionCodes;

import com.media.videoeditor.MainNewActivity;
import com.media.videoeditor.MediaSelectActivity;
import com.media.videoeditor.model.ActionModel;

/**
 * A tapped tool opens the picker for its kind of media, once storage may be read.
 */
public class MainActionListener implements OnItemSelectListener<ActionModel> {

    public final MainNewActivity activity;

    public MainActionListener(MainNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(ActionModel item) {
        // This is recorded even when the permission check below fails and nothing is launched.
        activity.lastAction = item;
        if (!MainNewActivity.checkPermissions(activity)) {
            return;
        }
        int action = item.getAction();
        // The two music actions go through launch. Every other action code goes through
        // launchWithMode with false.
        if (action == ActionCodes.ACTION_TRIM_MUSIC || action == ActionCodes.ACTION_CONVERT_MUSIC) {
            MediaSelectActivity.launch(activity, action);
        } else {
            MediaSelectActivity.launchWithMode(activity, action, false);
        }
    }
}
