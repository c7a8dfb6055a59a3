package app.media.callback;

import android.content.Context;
import android.widget.ImageView;

/**
 * Image-loading contract; FileAdapter passes a File as the source, and FolderAdapter passes a
 * media item's URI.
 */
public interface ImageLoader {

    void loadThumbnail(Context context, ImageView imageView, Object any);

    void loadImage(Context context, ImageView imageView, Object any);
}
