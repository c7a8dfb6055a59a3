package app.util;

import java.util.Locale;

/**
 * Factory class for generating FFmpeg command lines.
 */
public class FfmpegCommands {

    public static final String VIDEO_CODEC_OPTION = "-vcodec";
    public static final String AUDIO_CODEC_OPTION = "-acodec";
    public static final String COPY_CODEC_VALUE = "copy";

    /**
     * Get the number of threads to use for FFmpeg operations, capped at 3.
     */
    public static String getThreadCount() {
        // Capped at 3 threads; on a 2-core device this gives "2", on 8 cores "3".
        int cores = Runtime.getRuntime().availableProcessors();
        if (cores > 3) {
            cores = 3;
        }
        return String.valueOf(cores);
    }

    /**
     * Create a compress command with custom preset and CRF.
     */
    public static String[] compressCommand(String input, String output, String preset, int crf) {
        return new String[]{
                "ffmpeg",
                "-threads", getThreadCount(),
                "-y",
                "-i", input,
                "-c:v", "libx264",
                "-preset", preset,
                "-crf", String.valueOf(crf),
                "-c:a", COPY_CODEC_VALUE,
                output
        };
    }

    /**
     * Create a convert command to transcode to a specific size and bitrate.
     */
    public static String[] transcodeBitrateCommand(String input, String output, String preset, int width, int height, int bitrate) {
        // fps is built but not used.
        String scaleValue = String.format(Locale.ENGLISH, "scale=%d:%d", width, height);
        String bitrateValue = String.format(Locale.ENGLISH, "%dk", bitrate);
        String fps = String.valueOf(30);

        return new String[]{
                "ffmpeg",
                "-threads", getThreadCount(),
                "-y",
                "-i", input,
                "-vf", scaleValue,
                "-b:v", bitrateValue,
                "-c:v", "libx264",
                "-preset", preset,
                "-c:a", COPY_CODEC_VALUE,
                output
        };
    }

    /**
     * Create a rotate command.
     */
    public static String[] rotateCommand(String input, String output, int degrees) {
        // Only 90, 180 and 270 are handled; any other angle returns null, which callers must
        // check.
        if (degrees == 90) {
            return new String[]{"ffmpeg", "-y", "-i", input, "-vf", "transpose=1", output};
        } else if (degrees == 180) {
            // Two 90-degree transposes in the same direction give a 180-degree turn.
            return new String[]{"ffmpeg", "-y", "-i", input, "-vf", "transpose=2,transpose=2", output};
        } else if (degrees == 270) {
            return new String[]{"ffmpeg", "-y", "-i", input, "-vf", "transpose=2", output};
        }
        return null;
    }

    /**
     * Create a flip/mirror command.
     */
    public static String[] flipCommand(String input, String output, boolean horizontal) {
        String filter = horizontal ? "hflip" : "vflip";
        return new String[]{"ffmpeg", "-y", "-i", input, "-vf", filter, output};
    }

    /**
     * Create a command to extract a single frame at the given time.
     */
    public static String[] frameCommand(String input, String output, long timeMs) {
        // -ss before -i seeks the input, so the single frame comes from timeMs.
        return new String[]{
                "ffmpeg",
                "-y",
                "-ss", formatTime(timeMs),
                "-i", input,
                "-vframes", "1",
                "-q:v", String.valueOf(2),
                output
        };
    }

    /**
     * Create a command to strip audio from video.
     */
    public static String[] stripAudioCommand(String input, String output) {
        return new String[]{"ffmpeg", "-y", "-i", input, VIDEO_CODEC_OPTION, COPY_CODEC_VALUE, "-an", output};
    }

    /**
     * Create a command to strip video from media (audio only).
     */
    public static String[] extractAudioCommand(String input, String output) {
        return new String[]{"ffmpeg", "-y", "-i", input, "-vn", AUDIO_CODEC_OPTION, COPY_CODEC_VALUE, output};
    }

    /**
     * Create a command to convert video to a different format.
     */
    public static String[] convertCommand(String input, String output) {
        return new String[]{"ffmpeg", "-y", "-i", input, output};
    }

    /**
     * Create an audio conversion command.
     */
    public static String[] audioConvertCommand(String input, String output, String bitrate, int sampleRate, int channels, String format, int quality) {
        return new String[]{
                "ffmpeg",
                "-y",
                "-i", input,
                "-vn",
                "-ar", String.valueOf(sampleRate),
                "-ac", String.valueOf(channels),
                "-ab", bitrate,
                "-f", format,
                output
        };
    }

    /**
     * Create a command to convert to MP3 with high quality.
     */
    public static String[] mp3Command(String input, String output, long startMs, long endMs) {
        // startMs and endMs are not used; the whole input is converted.
        return new String[]{
                "ffmpeg",
                "-y",
                "-i", input,
                "-vn",
                "-ar", "44100",
                "-ac", "2",
                "-b:a", "256k",
                "-f", "mp3",
                output
        };
    }

    /**
     * Create an MP3 command using either a VBR quality or a fixed bitrate.
     */
    public static String[] mp3QualityCommand(String input, String output, boolean useVbr, int fixedBitrate, int vbrQuality) {
        if (useVbr) {
            return new String[]{
                    "ffmpeg",
                    "-y",
                    "-i", input,
                    "-vn",
                    "-acodec", "libmp3lame",
                    "-qscale:a", String.valueOf(vbrQuality),
                    output
            };
        } else {
            return new String[]{
                    "ffmpeg",
                    "-y",
                    "-i", input,
                    "-vn",
                    "-acodec", "libmp3lame",
                    "-ab", fixedBitrate + "k",
                    output
            };
        }
    }

    /**
     * Create an unsupported trim command (always returns null).
     */
    public static String[] unsupportedTrimCommand(String input, String output, long startMs, long endMs) {
        return null;
    }

    /**
     * Create an unsupported trim audio command (always returns null).
     */
    public static String[] unsupportedTrimAudioCommand(String input, String output, long startMs, long endMs) {
        return null;
    }

    /**
     * Create an unsupported command (always returns null).
     */
    public static String[] unsupportedCommand(String input) {
        return null;
    }

    /**
     * Create an unsupported command with two parameters (always returns null).
     */
    public static String[] unsupportedPairCommand(String input, String output) {
        return null;
    }

    /**
     * Create a trim command.
     */
    public static String[] trimCommand(String input, String output, long startMs, long endMs) {
        // Seeking before -i with stream copy cuts at the nearest keyframe, so the start may differ
        // slightly from startMs.
        return new String[]{
                "ffmpeg",
                "-ss", formatTime(startMs),
                "-t", formatTime(endMs - startMs),
                "-y",
                "-i", input,
                VIDEO_CODEC_OPTION, COPY_CODEC_VALUE,
                AUDIO_CODEC_OPTION, COPY_CODEC_VALUE,
                output
        };
    }

    /**
     * Create a trim audio command.
     */
    public static String[] trimAudioCommand(String input, String output, long startMs, long endMs) {
        // -ss after -i decodes up to the start point, which is exact but slower than seeking
        // first.
        return new String[]{
                "ffmpeg",
                "-y",
                "-i", input,
                "-ss", formatTime(startMs),
                "-t", formatTime(endMs - startMs),
                AUDIO_CODEC_OPTION, COPY_CODEC_VALUE,
                output
        };
    }

    /**
     * Create a command to add fade in/out effects.
     */
    public static String[] fadeCommand(String input, String output, int duration) {
        // Fixed 5-second fades; duration 30 starts the fade-out at 25. A duration under 5 gives a
        // negative start.
        String fadeFilter = "fade=t=in:st=0:d=5,fade=t=out:st=" + String.valueOf(duration - 5) + ":d=5";
        return new String[]{
                "ffmpeg",
                "-y",
                "-i", input,
                AUDIO_CODEC_OPTION, COPY_CODEC_VALUE,
                "-vf", fadeFilter,
                output
        };
    }

    /**
     * Create a command to change video speed.
     */
    public static String[] speedCommand(String input, String output, int speedMultiplier, boolean isSpeedUp) {
        String videoFactor;
        float audioTempo;

        // Speed-up of 2 gives setpts=0.5000 and atempo=2.0000; slow-down of 2 gives setpts=2.0000
        // and atempo=0.5000.
        if (isSpeedUp) {
            videoFactor = formatFloat(1.0f / speedMultiplier);
            audioTempo = 1.0f * speedMultiplier;
        } else {
            videoFactor = formatFloat(1.0f * speedMultiplier);
            audioTempo = 1.0f / speedMultiplier;
        }
        // atempo takes no factor below 0.5, so a slower tempo is a chain: 1/4 is 0.5 twice.
        StringBuilder audioFilter = new StringBuilder();
        for (; audioTempo < 0.5f; audioTempo *= 2) {
            audioFilter.append("atempo=0.5,");
        }
        audioFilter.append("atempo=").append(formatFloat(audioTempo));

        String filterComplex = String.format(Locale.ENGLISH, "[0:v]setpts=%s*PTS[v];[0:a]%s[a]", videoFactor, audioFilter);

        return new String[]{
                "ffmpeg",
                "-y",
                "-i", input,
                "-filter_complex", filterComplex,
                "-map", "[v]",
                "-map", "[a]",
                output
        };
    }

    /**
     * Create a command to generate GIF palette.
     */
    public static String[] gifPaletteCommand(String input, String output, long startMs, long endMs) {
        return new String[]{
                "ffmpeg",
                "-ss", formatTime(startMs),
                "-t", formatTime(endMs - startMs),
                "-y",
                "-i", input,
                "-filter_complex", "\"[0:v] palettegen\"",
                output
        };
    }

    @Deprecated
    public static String[] gifPaletteUseCommand(String input, String output, String palette, long startMs, long endMs) {
        return new String[]{
                "ffmpeg",
                "-ss", formatTime(startMs),
                "-t", formatTime(endMs - startMs),
                "-y",
                "-i", input,
                "-i", palette,
                "-filter_complex", "\"[0:v][1:v] paletteuse\"",
                output
        };
    }

    /**
     * Create a command to convert video to GIF.
     */
    public static String[] gifCommand(String input, String output, int width, int height, long startMs, long endMs, int fps, boolean usePalette) {
        String startTime = formatTime(startMs);
        String duration = formatTime(endMs - startMs);

        if (usePalette) {
            // Makes the palette and applies it in one pass, so no palette file is needed; -loop 0
            // loops the GIF forever.
            String filter = String.format(Locale.ENGLISH, "fps=%d,scale=%d:%d", fps, width, height)
                    + ":flags=lanczos,split[s0][s1];[s0]palettegen[p];[s1][p]paletteuse";
            return new String[]{
                    "ffmpeg",
                    "-ss", startTime,
                    "-t", duration,
                    "-y",
                    "-i", input,
                    "-vf", filter,
                    "-loop", "0",
                    output
            };
        } else {
            String filter = String.format(Locale.ENGLISH, "fps=%d,scale=%d:%d", fps, width, height);
            return new String[]{
                    "ffmpeg",
                    "-ss", startTime,
                    "-t", duration,
                    "-y",
                    "-i", input,
                    "-vf", filter,
                    output
            };
        }
    }

    /**
     * Join an array of strings into a single command string.
     */
    public static String joinCommand(String[] cmdArray) {
        // Null or empty input gives an empty string.
        if (cmdArray == null || cmdArray.length == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < cmdArray.length; i++) {
            // Each part is followed by a space, including the last, and parts are not quoted, so
            // paths with spaces split apart.
            sb.append(cmdArray[i]).append(" ");
        }
        return sb.toString();
    }

    /**
     * Format a float value as a string with 4 decimal places, so that 1/3 keeps its precision.
     */
    public static String formatFloat(float value) {
        return String.format(Locale.ENGLISH, "%.4f", value);
    }

    /**
     * Format a time value as an FFmpeg time string.
     */
    public static String formatTime(long timeMs) {
        long t = Math.max(0, timeMs);
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d.%03d", t / 3600000, t / 60000 % 60, t / 1000 % 60, t % 1000);
    }
}
