package app.media;

import java.io.File;

public final class MediaPaths {

    /**
     * Joins a folder and a file name with one separator.
     */
    public static String buildPath(String dir, String name) {
        return new File(dir, name).getAbsolutePath();
    }
}
