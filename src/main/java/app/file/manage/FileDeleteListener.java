/*
 * Passes a tap on a row's delete button, with that row's file, to the adapter listener's onDelete;
 * it removes nothing itself.
 */
package app.file.manage;

import android.view.View;

import java.io.File;

public class FileDeleteListener implements View.OnClickListener {

    public final FileAdapter adapter;
    public final File file;

    public FileDeleteListener(FileAdapter adapter, File file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onDelete(file);
        }
    }
}
