package app.action.launcher;

import app.common.ui.util.TimeFormatter;

public final class FileNameGenerator {

    /**
     * A bare file name from the time of the call, e.g. "VideoGo_20240131_120000_123.mp4".
     */
    public static String generate(String suffix) {
        return "VideoGo_" + TimeFormatter.formatForFileName(System.currentTimeMillis()) + suffix;
    }
}
