/*
 * Handles the OK button of the no-audio dialog: it closes the dialog, then finishes the activity
 * held by the NoAudioRunnable that built it.
 */
package app.ui.converter;

import android.content.DialogInterface;

/**
 * listener for no audio alert
 */
public class DismissListener implements DialogInterface.OnClickListener {
    public final NoAudioRunnable owner;

    public DismissListener(NoAudioRunnable owner){
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        owner.activity.finish();
    }
}
