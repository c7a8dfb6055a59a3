/*
 * Media file description that changes MediaBase's path, output and Uri handling below Android 10
 * (API 29), where raw file paths are used. On API 29 and above each override falls back to
 * MediaBase or returns null.
 */
package app.action.launcher;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import app.media.MediaBase;
import app.media.MediaPaths;
import app.media.MediaUriInfoReader;
import app.storage.MediaScanner;
import app.storage.PathResolver;

import com.androidx.media.MediaUriInfo;

import java.io.File;

public class MediaFile extends MediaBase {

    public static final String PALETTE_FILE = "gif_palette.png";

    public MediaFile(Context context, String action, String path, Uri uri) {
        super(context, action, path, uri);
    }

    /**
     * Prefix test against the app's private files directory; false when there is no context or no
     * file.
     */
    private boolean isOutsideFilesDir(File file) {
        if (context == null) {
            return false;
        }
        String filesDir = context.getFilesDir().getAbsolutePath();
        return file != null && !file.getAbsolutePath().startsWith(filesDir);
    }

    @Override
    public String resolvePath(Uri uri) {
        // Direct file paths are only usable below Android 10
        if (Build.VERSION.SDK_INT < 29) {
            // Tries the path resolver first, then the data column of the Uri's media info; an
            // empty result from either moves on to the next step.
            String path = PathResolver.getPath(context, uri);
            if (!TextUtils.isEmpty(path)) {
                return path;
            }
            MediaUriInfo info = MediaUriInfoReader.read(context, uri);
            if (info != null && !TextUtils.isEmpty(info.getData())) {
                return info.getData();
            }
        }
        // Null on API 29 and above, and also below it when neither source gives a path.
        return null;
    }

    public File getPaletteFile() {
        return new File(baseDir, PALETTE_FILE);
    }

    @Override
    public File getOutputFile() {
        if (Build.VERSION.SDK_INT < 29) {
            String path = MediaPaths.buildPath(getBaseDir(), getName());
            return new File(path);
        }
        return super.getOutputFile();
    }

    @Override
    public Uri toUri(File file) {
        if (Build.VERSION.SDK_INT < 29) {
            // Below API 29 a file outside the app's files directory is scanned into the media
            // store and returned as a file Uri if it exists, or null if it is missing; files
            // inside that directory use MediaBase's conversion.
            if (isOutsideFilesDir(file)) {
                if (file.exists()) {
                    MediaScanner.scanFile(context, file.getAbsolutePath());
                    return Uri.fromFile(file);
                } else {
                    return null;
                }
            }
        }
        return super.toUri(file);
    }
}
