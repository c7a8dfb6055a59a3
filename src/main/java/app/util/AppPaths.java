package app.util;

import android.os.Environment;

import java.io.File;

/**
 * Application path utilities for file storage.
 */
public class AppPaths {

    /** Application directory name */
    public static final String APP_DIR_NAME = "VideoGo";

    /** Config directory name */
    public static final String CONFIG_DIR_NAME = "config";

    /** Palette file name for GIF creation */
    public static final String PALETTE_FILE_NAME = "gif_palette.png";

    /** Video file extension */
    public static final String VIDEO_EXTENSION = ".mp4";

    /**
     * Get the root directory for app storage.
     */
    public static String getRootDir() {
        // Ends with a separator, so callers add names directly without one.
        return Environment.getExternalStorageDirectory() + File.separator + APP_DIR_NAME + File.separator;
    }

    /**
     * Get the configuration directory.
     */
    public static File getConfigDir() {
        File configDir = new File(getRootDir() + CONFIG_DIR_NAME + File.separator);
        if (!configDir.exists()) {
            // The mkdirs result is not checked; the returned directory may still not exist.
            configDir.mkdirs();
        }
        return configDir;
    }

    /**
     * Get the path for the GIF palette file.
     */
    public static String getPalettePath() {
        return new File(getConfigDir(), PALETTE_FILE_NAME).getAbsolutePath();
    }
}
