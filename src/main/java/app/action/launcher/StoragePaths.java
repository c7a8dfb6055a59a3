/*
 * Gives the absolute paths of the shared Movies and Music folders as strings, for saving outputs.
 */
package app.action.launcher;

import android.content.Context;
import android.os.Environment;

/**
 * The public folders the outputs are saved in, e.g. /storage/emulated/0/Movies.
 */
public final class StoragePaths {

    /**
     * Resolved again on each call; nothing is cached.
     */
    public static String getVideoDir(Context context) {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath();
    }

    public static String getAudioDir(Context context) {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getAbsolutePath();
    }
}
