package app.util;

/**
 * Request codes sent as the action extra; the values are not contiguous and must stay distinct
 * from each other.
 */
public interface ActionCodes {
    public static final int ACTION_TRIM = 100;
    public static final int ACTION_TRIM_AUDIO = 101;
    public static final int ACTION_ROTATE = 102;
    public static final int ACTION_FLIP = 103;
    public static final int ACTION_CONVERT_AUDIO = 200;
    public static final int ACTION_EXPORT = 302;
    public static final int ACTION_FADE = 106;
    public static final int ACTION_GIF = 107;
    public static final int ACTION_COMPRESS = 108;
    public static final int ACTION_EXTRACT_FRAME = 110;
    public static final int ACTION_SPEED = 105;

    @Deprecated
    public static final int ACTION_LEGACY_CONVERT = 109;

    public static final int ACTION_TO_MP3_HIGH = 300;
    public static final int ACTION_TO_MP3_LOW = 301;

    public static final int ACTION_GIF_PALETTE = 401;
}
