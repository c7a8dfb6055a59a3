package app.util;

/**
 * Constants for Intent extras and request codes.
 */
public class IntentKeys {

    /**
     * Kept separate from the result codes below, which reuse 100 and 101 from ActionCodes.
     */
    public static final int REQUEST_CODE_PICK_VIDEO = 0x1f41;

    public static final int REQUEST_CODE_PICK_IMAGE = 0x1f42;

    /**
     * These values match ACTION_TRIM and ACTION_COMPRESS, so a code alone does not say which
     * kind it is.
     */
    public static final int RESULT_CODE_OK = 100;

    public static final int RESULT_CODE_CANCEL = 101;

    /** Extra key for action type */
    public static final String EXTRA_ACTION = "action";

    /** Extra key for URL */
    public static final String EXTRA_URL = "url";

    /** Extra key for file path */
    public static final String EXTRA_PATH = "path";

    /** Extra key for storage */
    public static final String EXTRA_STORAGE = "storage";

    /** Extra key for Uri */
    public static final String EXTRA_URI = "uri";

    /** Extra key for video path */
    public static final String EXTRA_VIDEO_PATH = "video_path";

    /** Extra key for destination path */
    public static final String EXTRA_DST_PATH = "dst_path";

    /** Extra key for start time */
    public static final String EXTRA_START_TIME = "start_time";

    /** Extra key for end time */
    public static final String EXTRA_END_TIME = "end_time";

    /** Extra key for FPS */
    public static final String EXTRA_FPS = "fps";

    /** Extra key for FFmpeg preset */
    public static final String EXTRA_PRESET = "preset";

    /** Extra key for CRF value */
    public static final String EXTRA_CRF = "crf";

    /** Extra key for width */
    public static final String EXTRA_WIDTH = "width";

    /** Extra key for height */
    public static final String EXTRA_HEIGHT = "height";

    /** Extra key for format */
    public static final String EXTRA_FORMAT = "format";

    /** Extra key for bitrate */
    public static final String EXTRA_BITRATE = "bitrate";

    /** Extra key for video bitrate */
    public static final String EXTRA_VIDEO_BITRATE = "video_bitrate";

    /** Extra key for audio bitrate */
    public static final String EXTRA_AUDIO_BITRATE = "audio_bitrate";

    /** Extra key for quality */
    public static final String EXTRA_QUALITY = "quality";

    /** Extra key for filename */
    public static final String EXTRA_FILENAME = "filename";

    /** Extra key for speed */
    public static final String EXTRA_SPEED = "speed";

    /** Extra key for title */
    public static final String TITLE = "title";

    /** Extra key for rotate */
    public static final String ROTATE = "rotate";

    /** Extra key for flip horizontal */
    public static final String IS_FLIP_HORIZONTAL = "is_flip_horizontal";

    /** Extra key for palette */
    public static final String PALETTE = "palette";

    /** Extra key for is speed up */
    public static final String EXTRA_IS_SPEED_UP = "is_speed_up";
}
