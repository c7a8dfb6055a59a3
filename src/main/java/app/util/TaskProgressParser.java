package app.util;

import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parser for task progress from FFmpeg output.
 */
public class TaskProgressParser {

    public static final String LOG_TAG = "TaskManager";

    /**
     * Parse progress from FFmpeg log line.
     *
     * @param line The FFmpeg output line
     * @param currentProgress Previous progress value
     * @param totalDuration Total duration
     * @return Progress value, or 10000 when no time stamp was found
     */
    private int parseProgress(String line, int currentProgress, long totalDuration) {
        int progress = currentProgress;

        // Lines with "too large" keep the previous progress.
        if (line.contains("too large")) {
            Log.i(LOG_TAG, "too large");
            return progress;
        }

        // Only matches times with a zero hour, so inputs of an hour or more are not tracked.
        Pattern pattern = Pattern.compile("00:\\d{2}:\\d{2}");
        Matcher matcher = pattern.matcher(line);

        if (matcher.find()) {
            String timeStr = matcher.group(0);
            String[] parts = timeStr.split(":");
            double seconds = Double.parseDouble(parts[1]) * 60.0 + Double.parseDouble(parts[2]);

            if (0 != totalDuration) {
                // Per-mille scale: 30 s of a 120 s total gives 250.
                return (int) ((seconds / (double) totalDuration) * 1000.0);
            }
            // Reached only when totalDuration is 0, so this holds only at zero seconds.
            if (seconds == totalDuration) {
                return 1000;
            }
        }

        // A line without a time stamp returns 10000, not the previous progress.
        return 10000;
    }
}
