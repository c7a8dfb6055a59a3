/*
 * Click handler that passes any tap on its view to the held activity's onBackPressed, so that view
 * acts like the Back key.
 */
package app.file.manage;

import android.view.View;

import com.github.melvono.media.ui.file.BaseFileManageActivity;

public class BackPressListener implements View.OnClickListener {

    public final BaseFileManageActivity activity;

    public BackPressListener(BaseFileManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
