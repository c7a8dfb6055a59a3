/*
 * Hands out a fresh array of eight audio extensions on every call.
 */
package app.audio.listeners;

/**
 * 支持的音频格式
 */
public final class SupportedAudioFormats {

    public static String[] getSupportedFormats() {
        return new String[]{"aac", "m4a", "3gpp", "3gp", "amr", "mp3", "wav", "ogg"};
    }
}
