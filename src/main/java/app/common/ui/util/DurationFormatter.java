package app.common.ui.util;

import android.content.Context;
import android.text.format.Formatter;

import java.util.Locale;

/**
 * Durations (in milliseconds) and sizes as text.
 */
public final class DurationFormatter {

    /**
     * Seconds with one decimal: 12345 gives "12.3".
     */
    public static String format(long ms) {
        return String.format(Locale.ENGLISH, "%d.%d", ms / 1000, ms % 1000 / 100);
    }

    /**
     * "mm:ss", or "h:mm:ss" from one hour on: 83000 gives "01:23".
     */
    public static String formatDuration(long ms) {
        long seconds = ms / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.ENGLISH, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Always "hh:mm:ss": 83000 gives "00:01:23".
     */
    public static String formatDurationHms(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    public static String formatSize(Context context, long bytes) {
        return Formatter.formatFileSize(context, bytes);
    }
}
