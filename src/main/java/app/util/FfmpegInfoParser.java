/*
 * Pulls up to three summary fields, bitrate, video stream and audio stream, out of FFmpeg's text
 * output into label/value pairs. Each field is the first match anywhere in the text, and a field
 * with no match is left out, so the list has zero to three entries in that order.
 */
package app.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parser for FFmpeg media info output.
 */
public class FfmpegInfoParser {

    /**
     * Parse media info from FFmpeg output string.
     */
    public static ArrayList<String[]> parseMediaInfo(String mediaInfo) {
        ArrayList<String[]> results = new ArrayList<>();

        // Null or empty input gives an empty list, not null.
        if (TextUtils.isEmpty(mediaInfo)) {
            return results;
        }

        // Parse bitrate
        String[] bitrateResult = matchInfoLine(mediaInfo, "bitrate:(.+)", "Bitrate: ");
        if (bitrateResult != null) {
            results.add(bitrateResult);
        }

        // Parse video info
        String[] videoResult = matchInfoLine(mediaInfo, "Video:(.+)", "Video: ");
        if (videoResult != null) {
            results.add(videoResult);
        }

        // Parse audio info
        String[] audioResult = matchInfoLine(mediaInfo, "Audio:(.+)", "Audio: ");
        if (audioResult != null) {
            results.add(audioResult);
        }

        return results;
    }

    /**
     * Match a line in media info output.
     */
    public static String[] matchInfoLine(String mediaInfo, String pattern, String prefix) {
        // Since "." stops at a line break, group 1 runs to the end of that line, leading space
        // included: "Audio: aac, 44100 Hz" yields {"Audio: ", " aac, 44100 Hz"}.
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(mediaInfo);

        if (m.find()) {
            String group0 = m.group();
            System.out.print("group_0: " + group0);
            String group1 = m.group(1);
            System.out.print("group_1: " + group1);
            return new String[]{prefix, group1};
        }

        return null;
    }
}
