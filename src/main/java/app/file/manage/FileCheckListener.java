/*
 * Keeps the adapter's selection in step with a row checkbox after a click has already toggled it,
 * then reports the change. The contains checks keep a file from being added twice or removed when
 * absent.
 */
package app.file.manage;

import android.view.View;
import android.widget.CheckBox;

import java.io.File;

public class FileCheckListener implements View.OnClickListener {

    public final FileAdapter adapter;
    public final File file;

    public FileCheckListener(FileAdapter adapter, File file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        CheckBox cb = (CheckBox) v;
        if (cb.isChecked()) {
            if (!adapter.selectedFiles.contains(file)) {
                adapter.selectedFiles.add(file);
            }
        } else {
            if (adapter.selectedFiles.contains(file)) {
                adapter.selectedFiles.remove(file);
            }
        }
        if(adapter.listener!=null){
            adapter.listener.onSelectionChanged();
        }
    }
}
