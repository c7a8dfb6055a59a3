package app.media.picker;

import android.view.View;

/**
 * Back button delegates to the host activity's onBackPressed.
 */
public class BackClickListener implements View.OnClickListener {
    public final MediaPickerActivity picker;

    public BackClickListener(MediaPickerActivity activity) {
        this.picker = activity;
    }

    @Override
    public void onClick(View v) {
        MediaPickerActivity.getActivity(picker).onBackPressed();
    }
}
