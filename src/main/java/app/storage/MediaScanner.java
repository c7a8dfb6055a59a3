package app.storage;

import android.content.Context;
import android.media.MediaScannerConnection;

public final class MediaScanner {

    /**
     * Lets the media store (and so the gallery) know of a new file.
     */
    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
