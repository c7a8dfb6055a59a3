package app.common.ui.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A point in time as text.
 */
public final class TimeFormatter {

    /**
     * A position in milliseconds as "mm:ss.S": 83456 gives "01:23.4"; from one hour on "h:mm:ss.S".
     */
    public static String format(long ms) {
        long seconds = ms / 1000;
        String tenths = String.valueOf(ms % 1000 / 100);
        if (seconds >= 3600) {
            return String.format(Locale.ENGLISH, "%d:%02d:%02d.%s", seconds / 3600, seconds / 60 % 60, seconds % 60, tenths);
        }
        return String.format(Locale.ENGLISH, "%02d:%02d.%s", seconds / 60, seconds % 60, tenths);
    }

    /**
     * A date for file names, to the millisecond: "20240131_120000_123".
     */
    public static String formatForFileName(long epochMs) {
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.ENGLISH).format(new Date(epochMs));
    }
}
