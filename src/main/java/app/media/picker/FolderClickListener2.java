package app.media.picker;

import android.view.View;

/**
 * Opens the folder dialog; does nothing until folders have loaded.
 */
public class FolderClickListener2 implements View.OnClickListener {
    public final MediaPickerActivity picker;

    public FolderClickListener2(MediaPickerActivity activity) {
        this.picker = activity;
    }

    @Override
    public void onClick(View v) {
        picker.showFolderDialog();
    }
}
