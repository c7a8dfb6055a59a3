/*
 * Handles a tap on a folder row by moving the selection mark from the previously selected row to
 * the tapped one and then reporting the folder to the adapter's listener. A tap on the row that
 * was current at bind time only sets that folder's flag before reporting it.
 */
package app.media.picker;

import android.view.View;

import com.androidx.picker.MediaFolder;

public class FolderClickListener implements View.OnClickListener {
    public final FolderAdapter adapter;
    public final boolean isCurrentFolder;
    public final MediaFolder folder;
    public final FolderAdapter.FolderViewHolder holder;

    public FolderClickListener(FolderAdapter adapter, boolean isCurrentFolder, MediaFolder folder,
                               FolderAdapter.FolderViewHolder holder) {
        this.adapter = adapter;
        this.isCurrentFolder = isCurrentFolder;
        this.folder = folder;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Tapping the current folder only marks it selected.
        if (isCurrentFolder) {
            folder.selected = true;
        } else {
            // The check shows at once on the tapped row, while the old row is redrawn through
            // notifyItemChanged so its check hides.
            holder.checkView.setVisibility(View.VISIBLE);
            // The bounds check skips clearing when nothing was selected (-1) or the old position
            // no longer exists.
            if (adapter.selectedPosition >= 0 && adapter.selectedPosition < adapter.getItemCount()) {
                adapter.folders.get(adapter.selectedPosition).selected = false;
                adapter.notifyItemChanged(adapter.selectedPosition);
            }
            // Read at click time because the bound position may have shifted; RecyclerView returns
            // NO_POSITION (-1) during a pending layout.
            adapter.selectedPosition = holder.getAdapterPosition();
        }
        if (adapter.listener != null) {
            adapter.listener.onItemClick(v, folder);
        }
    }
}
