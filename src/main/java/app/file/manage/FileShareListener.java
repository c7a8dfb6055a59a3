/*
 * Passes a tap on a row's share button, with that row's file, to the adapter listener's onShare,
 * if one is set.
 */
package app.file.manage;

import android.view.View;

import java.io.File;

public class FileShareListener implements View.OnClickListener {

    public final FileAdapter adapter;
    public final File file;


    public FileShareListener(FileAdapter adapter, File file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onShare(file);
        }
    }
}
