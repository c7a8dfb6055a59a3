/*
 * Nine string constants naming the standard x264-style encoder speed presets, ordered from
 * ultrafast to veryslow; faster presets trade compression efficiency for encoding speed.
 */
package app.action.launcher;

public final class EncodePresets {

    public static final String PRESET_ULTRAFAST = "ultrafast";
    public static final String PRESET_SUPERFAST = "superfast";
    public static final String PRESET_VERYFAST = "veryfast";
    public static final String PRESET_FASTER = "faster";
    public static final String PRESET_FAST = "fast";
    public static final String PRESET_MEDIUM = "medium";
    public static final String PRESET_SLOW = "slow";
    public static final String PRESET_SLOWER = "slower";
    public static final String PRESET_VERYSLOW = "veryslow";
}
