/*
 * Click handler that makes the picker open the system content chooser for its media type.
 */
package app.media.picker;

import android.view.View;

public class LocalClickListener implements View.OnClickListener {
    public final MediaPicker picker;

    public LocalClickListener(MediaPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        MediaPicker.startPicking(picker);
    }
}
