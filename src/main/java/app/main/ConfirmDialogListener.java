/*
 * When the dialog button is clicked, opens the feedback page in WebContainerActivity, with the
 * feedback_url string as the address and the feedback string as the title.
 */
package app.main;

import android.content.DialogInterface;

import com.media.videoeditor.MainNewActivity;
import com.media.videoeditor.R;
import com.media.videoeditor.activity.WebContainerActivity;

/**
 * The about dialog's feedback button opens the feedback page.
 */
public class ConfirmDialogListener implements DialogInterface.OnClickListener {

    public final MainNewActivity activity;

    public ConfirmDialogListener(MainNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The strings are read from the activity at click time, so they follow its current
        // configuration.
        WebContainerActivity.start(activity, activity.getString(R.string.feedback_url), activity.getString(R.string.feedback));
    }
}
