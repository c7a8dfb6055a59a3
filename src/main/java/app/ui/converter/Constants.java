/*
 * Shared values for the conversion screens: intent and extra key strings, action and type names,
 * output format names, and the lookup tables that SeekBarListener uses to label its bars.
 */
package app.ui.converter;

public class Constants {

    public static final String VIDEO_PATH_KEY = "Video_Path";
    public static final String AUDIO_PATH_KEY = "Audio_Path";
    public static final String DURATION_KEY = "Duration";
    public static final String BITRATE_KEY = "Bitrate";
    public static final String QUALITY_KEY = "Quality";
    public static final String FORMAT_KEY = "Format";
    public static final String INTENT_NAME_KEY = "Intent_Name";
    public static final String INTENT_END_KEY = "Intent_End";
    public static final String INTENT_START_KEY = "Intent_Start";
    public static final String INTENT_ACTION_KEY = "Intent_Action";

    public static final String VIDEO_TO_MP3_ACTION = "VideoToMp3";
    public static final String VIDEO_TO_AUDIO_ACTION = "VideoToAudio";
    public static final String VIDEO_TRIM_ACTION = "VideoTrim";
    public static final String AUDIO_TRIM_ACTION = "AudioTrim";

    public static final String VIDEO_TO_AUDIO_TYPE = "Video_to_Audio";
    public static final String VIDEO_TRIM_TYPE = "Video_Trim";
    public static final String AUDIO_TRIM_TYPE = "Audio_Trim";

    public static final String MP3_FORMAT = "mp3";
    public static final String AAC_FORMAT = "aac";

    /**
     * DEFAULT_QUALITY and MAX_QUALITY bound the VBR quality scale at 0..9.
     */
    public static final int DEFAULT_QUALITY = 0;
    public static final int MAX_QUALITY = 9;//质量范围0-9
    /**
     * SeekBarListener uses the CBR seek bar progress directly as an index here. That bar's range
     * must therefore stay within 0..15 to match these 16 entries, which are shown as Kbit/s.
     */
    public static final int[] BITRATES =
            new int[]{8, 16, 24, 32, 40, 48, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    /**
     * Read at index MAX_QUALITY minus VBR progress, so progress 0 reads the last entry "45-85" and
     * progress 9 reads "220-260". The table must hold MAX_QUALITY+1 entries.
     */
    public static final String[] QUALITY_RANGES =
            new String[]{"220-260", "190-250", "170-210", "150-195", "140-185", "120-150", "100-130",
                    "80-120", "70-105", "45-85"};

}
