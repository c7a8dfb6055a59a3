/*
 * Click handler that makes the picker's host activity act as if the system back key were pressed.
 */
package app.media.picker;

import android.view.View;

public class BackClickListener implements View.OnClickListener {
    public final MediaPicker picker;

    public BackClickListener(MediaPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        MediaPicker.getActivity(picker).onBackPressed();
    }
}
