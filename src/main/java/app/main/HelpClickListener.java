/*
 * On a view click, opens the documentation page in WebContainerActivity, with the doc_url string
 * as the address and the doc string as the title.
 */
package app.main;

import android.view.View;

import com.media.videoeditor.MainNewActivity;
import com.media.videoeditor.R;
import com.media.videoeditor.activity.WebContainerActivity;

public class HelpClickListener implements View.OnClickListener {

    public final MainNewActivity activity;

    public HelpClickListener(MainNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WebContainerActivity.start(activity, activity.getString(R.string.doc_url), activity.getString(R.string.doc));
    }
}
