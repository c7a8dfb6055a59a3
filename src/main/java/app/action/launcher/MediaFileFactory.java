package app.action.launcher;

import android.content.Context;
import android.net.Uri;

/**
 * Video and GIF outputs go to the video folder; the codes above 200 (audio) to the audio folder.
 */
public final class MediaFileFactory {

    public static MediaFile create(Context context, Uri uri, String filename) {
        return new MediaFile(context, StoragePaths.getVideoDir(context), filename, uri);
    }

    public static MediaFile createAudio(Context context, Uri uri, String filename) {
        return new MediaFile(context, StoragePaths.getAudioDir(context), filename, uri);
    }
}
