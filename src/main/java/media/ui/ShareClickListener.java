package media.ui;

import android.view.View;

import com.github.melvono.media.ui.BaseMediaShareActivity;

/**
 * Click listener that calls initData on the share activity each time the view is pressed.
 */
public class ShareClickListener implements View.OnClickListener {

    public final BaseMediaShareActivity activity;

    public ShareClickListener(BaseMediaShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.initData();
    }
}
