package app.media.callback;

import android.view.View;

/**
 * Tap callback carrying the tapped view and its item; FolderAdapter uses it with MediaFolder.
 */
public interface ItemClickListener<T> {

    void onItemClick(View view, T item);
}
