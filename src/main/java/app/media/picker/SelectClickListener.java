/*
 * Click handler that sets the picker's multiSelect flag to true; the adapter and its check boxes
 * are not rebuilt.
 */
package app.media.picker;

import android.view.View;

public class SelectClickListener implements View.OnClickListener {
    public final MediaPicker picker;

    public SelectClickListener(MediaPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        MediaPicker.setMultiSelect(picker, true);
    }
}
