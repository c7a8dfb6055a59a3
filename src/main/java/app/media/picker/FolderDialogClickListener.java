/*
 * Click handler that asks the picker to show its folder dialog, which does nothing until folders
 * have loaded.
 */
package app.media.picker;

import android.view.View;

public class FolderDialogClickListener implements View.OnClickListener {
    public final MediaPicker picker;

    public FolderDialogClickListener(MediaPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        picker.showFolderDialog();
    }
}
