/*
 * Integer codes naming processing operations; they are sent as the action extra when processing is
 * launched. They are not in one range: video actions mostly 100-110, audio conversion 200, music
 * actions 300-302, GIF palette 401.
 */
package app.util;

public interface ActionCodes {
    public static final int ACTION_TRIM = 100;
    public static final int ACTION_COMPRESS = 101;
    public static final int ACTION_EXTRACT_FRAME = 102;
    public static final int ACTION_MUTE = 103;
    public static final int ACTION_CONVERT_AUDIO = 200;
    /**
     * 302 sits beside the music codes 300 and 301, not with the video codes.
     */
    public static final int ACTION_EXTRACT_AUDIO = 302;
    public static final int ACTION_SPEED = 106;
    public static final int ACTION_GIF = 107;
    public static final int ACTION_MERGE = 108;
    public static final int ACTION_EXPORT_FRAMES = 110;
    public static final int ACTION_ROTATE = 105;

    @Deprecated
    public static final int ACTION_EFFECT = 109;

    public static final int ACTION_TRIM_MUSIC = 300;
    public static final int ACTION_CONVERT_MUSIC = 301;

    public static final int ACTION_GIF_PALETTE = 401;
}
