package app.media.info;

/**
 * Mime type families, ignoring case; null or empty belongs to none.
 */
public final class MimeTypes {

    public static boolean isVideo(String mimeType) {
        return startsWith(mimeType, "video");
    }

    public static boolean isImage(String mimeType) {
        return startsWith(mimeType, "image");
    }

    public static boolean isAudio(String mimeType) {
        return startsWith(mimeType, "audio");
    }

    private static boolean startsWith(String mimeType, String family) {
        return mimeType != null && mimeType.toLowerCase().startsWith(family);
    }
}
