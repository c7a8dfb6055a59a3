/*
 * Handles a tap on a whole row. In edit mode it clicks the row's checkbox, which toggles it and
 * runs FileCheckListener, so a tap anywhere toggles selection; otherwise it asks the listener to
 * open the file.
 */
package app.file.manage;

import android.view.View;

import java.io.File;

public class FileOpenListener implements View.OnClickListener {

    public final FileAdapter adapter;
    public final FileAdapter.FileViewHolder holder;
    public final File file;

    public FileOpenListener(FileAdapter adapter, FileAdapter.FileViewHolder holder,
                            File file) {
        this.adapter = adapter;
        this.holder = holder;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        if (adapter.editMode) {
            holder.checkBox.performClick();
        } else {
            if (adapter.listener != null) {
                adapter.listener.onOpen(file);
            }
        }
    }
}
