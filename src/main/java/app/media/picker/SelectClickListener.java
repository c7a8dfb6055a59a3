package app.media.picker;

import android.view.View;

/**
 * Turns on multi-select; only the flag changes, nothing is redrawn.
 */
public class SelectClickListener implements View.OnClickListener {
    public final MediaPickerActivity picker;

    public SelectClickListener(MediaPickerActivity activity) {
        this.picker = activity;
    }

    @Override
    public void onClick(View v) {
        MediaPickerActivity.setMultiSelect(picker, true);
    }
}
