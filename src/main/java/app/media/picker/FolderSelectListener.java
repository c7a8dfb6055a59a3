/*
 * Folder list click handler that closes the folder dialog if one exists and then makes the picker
 * refill its main list. The clicked folder is not passed on: the picker reads the current
 * selection back from its folder adapter.
 */
package app.media.picker;

import android.view.View;

import app.media.callback.ItemClickListener;
import com.androidx.picker.MediaFolder;

public class FolderSelectListener implements ItemClickListener<MediaFolder> {

    public final MediaPicker picker;

    public FolderSelectListener(MediaPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onItemClick(View view, MediaFolder item) {
        if (picker.folderDialog != null) {
            picker.folderDialog.dismiss();
        }
        picker.refreshFolderSelection();
    }
}
