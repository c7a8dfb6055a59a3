package app.media.picker;

import android.view.View;

/**
 * Opens the system content picker for the current media type.
 */
public class LocalClickListener implements View.OnClickListener {
    public final MediaPickerActivity picker;

    public LocalClickListener(MediaPickerActivity activity) {
        this.picker = activity;
    }

    @Override
    public void onClick(View v) {
        MediaPickerActivity.startPicking(picker);
    }
}
