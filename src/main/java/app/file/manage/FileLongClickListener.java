/*
 * Handles a long-press on a row: outside edit mode it selects the pressed file, enters edit mode
 * and reports the change. Returning true consumes the press, so no normal click follows it.
 */
package app.file.manage;

import android.view.View;

import java.io.File;

public class FileLongClickListener implements View.OnLongClickListener {
    public final FileAdapter adapter;
    public final File file;

    public FileLongClickListener(FileAdapter adapter, File file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public boolean onLongClick(View v) {
        if (!adapter.editMode) {
            adapter.selectedFiles.add(file);
            adapter.enterEditMode();
            if (adapter.listener != null) {
                adapter.listener.onSelectionChanged();
            }
        }
        return true;
    }
}
