/*
 * Contract for media operations started from the UI. Each method takes the calling Activity and a
 * source Uri plus options for that operation. UiActionManager holds the one implementation that
 * screens call through getActions.
 */
package app.ui.converter;

import android.app.Activity;
import android.net.Uri;

import media.model.VideoMetaData;

/**
 * actions performed on media from the UI
 */
public interface UiActions {
    void openMedia(Activity activity, Uri uri);

    /**
     * trimToFile and trimWithRange have the same parameter types. What each one produces is left
     * to the implementation.
     */
    void trimToFile(Activity activity, Uri uri, VideoMetaData cropSize, long start, long end);

    void trimWithRange(Activity activity, Uri uri, VideoMetaData videoSize, long start, long end);

    void setFlag(Activity activity, Uri uri_init, int rotateAngle, boolean mirror);

    void trimToFormat(Activity activity, Uri uri_start, String to, long start, long end);

    void convertWithOptions(Activity activity, Uri uri_start, String format, int bitrateMode, int quality,int encoderId,int samplingRate);

    void setFormat(Activity activity, Uri uri_start, String format);

    void setCropSize(Activity activity, Uri initializeSize, int newWidth, int newHeight);

    void saveConverted(Activity activity, Uri uri_start, String outName, String format, int bitrateMode, int quality);

    void convertRange(Activity activity, Uri intent_uri, int from, int to, int bitrateMode, long start, long end, boolean b);
}
