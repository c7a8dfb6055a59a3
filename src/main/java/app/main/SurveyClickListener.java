/*
 * Opens the in-app web container on the feedback URL string resource, titled with the feedback
 * string, whenever the bound view is clicked.
 */
package app.main;

import android.view.View;

import com.media.videoeditor.MainNewActivity;
import com.media.videoeditor.R;
import com.media.videoeditor.activity.WebContainerActivity;

public class SurveyClickListener implements View.OnClickListener {

    public final MainNewActivity activity;

    public SurveyClickListener(MainNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WebContainerActivity.start(activity, activity.getString(R.string.feedback_url), activity.getString(R.string.feedback));
    }
}
