/*
 * Builds a MediaInformation for a content Uri by combining file-level details with media metadata.
 * It first asks MediaUriInfoReader for name, path, size and MIME type, falling back to resolving a
 * filesystem path. GIFs, picked by MIME type or file extension, are measured with GifDecoder;
 * anything else goes through MediaMetadataRetriever, whose MIME type selects the video, image or
 * audio reader. The video reader then opens a MediaExtractor on the Uri to fill fields the
 * retriever left at zero or below. Failures caught along the way are printed and turn into null
 * results or zeroed fields rather than exceptions.
 */
package app.media2;

import android.content.Context;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;

import app.media.MediaUriInfoReader;
import app.media.info.MimeTypes;
import app.storage.PathResolver;

import com.androidx.media.MediaUriInfo;

import pl.droidsonroids.gif.GifDecoder;
import pl.droidsonroids.gif.InputSource;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;
import java.io.IOException;

public final class MediaInformationHelper {
    public static final String TAG = "MediaInformationHelper";

    /**
     * Returns null for a null Uri, for a GIF the decoder cannot open, or when the retriever is
     * missing or reports a MIME type that is not video, image or audio.
     */
    public static MediaInformation getMediaInformation(Context ctx, Uri originalMediaUri) {

        if (originalMediaUri == null) return null;

        String displayName = "";
        String path = "";

        String mimeType = "";
        long size = 0;

        // Values from this reader take precedence; the path fallback below runs only when it
        // returns null, and it leaves mimeType empty, so GIF detection then depends on the
        // extension alone.
        MediaUriInfo mediaInfo = MediaUriInfoReader.getMediaUriInfo(ctx, originalMediaUri);
        if(mediaInfo == null){
            path = PathResolver.getPath(ctx, originalMediaUri);
            Logger.logInfo("MediaInformationHelper getPathFromUri absolutePath: " + path);
            if (!TextUtils.isEmpty(path)) {
                final File file = new File(path);
                displayName = file.getName();
                // Normalises to an absolute path and takes the name and byte length from the file;
                // length() gives 0 for a file that does not exist.
                path = file.getAbsolutePath();
                size = file.length();
            } else {
                // A null or empty result is kept as "" so the extension lookup and the File
                // constructor below never receive null.
                path = "";
            }

        }else {
            Logger.logInfo("MediaInformationHelper mediaInfo: " + mediaInfo.toString());
            displayName = mediaInfo.getDisplayName();
            path = mediaInfo.getPath();
            size = mediaInfo.getSize();
            mimeType = mediaInfo.getMimeType();
        }

        Logger.logInfo("displayName: " + displayName + " path: " + path + " mimeType: " + mimeType);

        String suffix = getFileExtension(path);
        MediaInformation info = null;

        // The extension check catches GIFs that have no MIME type, e.g. "/sdcard/a.GIF" gives the
        // suffix "GIF", which matches regardless of case.
        if("image/gif".equalsIgnoreCase(mimeType) || suffix.equalsIgnoreCase("gif")){

            // The decoder reads through the content resolver from the original Uri, so it works
            // even when path is empty.
            InputSource.UriSource resolverStream = new InputSource.UriSource(ctx.getContentResolver(), originalMediaUri);
            GifDecoder decoder = null;
            try {
                decoder = new GifDecoder(resolverStream);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // If the decoder failed to construct, info stays null and is returned as is.
            if(decoder != null){
                info = new MediaInformation(displayName, "image/gif", path, size);
                info.setDuration(decoder.getDuration());
                info.setWidth(decoder.getWidth());
                info.setHeight(decoder.getHeight());
                info.setFrames(decoder.getNumberOfFrames());
            }

        }else {

            // An empty path becomes new File(""), which does not exist, so the Uri-based data
            // source is used instead.
            File file = new File(path);
            MediaMetadataRetriever metadataRetriever = null;
            // If setDataSource throws, the retriever is still non-null and is passed on to
            // buildMediaInformation and released afterwards.
            try {
                if (file.exists()) {
                    metadataRetriever = new MediaMetadataRetriever();
                    metadataRetriever.setDataSource(file.getAbsolutePath());

                } else {
                    metadataRetriever = new MediaMetadataRetriever();
                    metadataRetriever.setDataSource(ctx, originalMediaUri);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }



            info = buildMediaInformation(ctx, metadataRetriever, originalMediaUri, displayName, path, size);
            // Released after use whether or not building succeeded; errors from release are only
            // printed.
            if (metadataRetriever != null) {
                try {
                    metadataRetriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if(info == null){
                return null;
            }
        }


        return info;

    }


    /**
     * Fills width, height and rotation from the retriever's image keys, turning any missing or
     * non-numeric value into 0, and returns the same info object it was given.
     */
    public static MediaInformation readImageMetadata(@NonNull MediaMetadataRetriever metadataRetriever, @NonNull MediaInformation info) {

        int width = parseIntOrDefault(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_IMAGE_WIDTH), 0);
        int height = parseIntOrDefault(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_IMAGE_HEIGHT), 0);
        int rotation = parseIntOrDefault(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_IMAGE_ROTATION), 0);
        info.setWidth(width);
        info.setHeight(height);
        info.setRotation(rotation);
        return info;

    }


    /**
     * The MIME type stored on the result comes from the retriever, not from the Uri lookup, and it
     * alone decides which reader runs.
     */
    public static MediaInformation buildMediaInformation(Context context, MediaMetadataRetriever metadataRetriever, Uri uri,
                                                         String displayName, String path, long size) {
        if (metadataRetriever == null) {
            Logger.logError("getMediaInfo MediaMetadataRetriever is null");
            return null;
        }

        String mimeType = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
        Logger.logInfo("mimeType: " + mimeType);
        MediaInformation info = new MediaInformation(displayName, mimeType, path, size);

        // The checks run in the order video, image, audio, so the first matching kind wins.
        if (MimeTypes.isVideo(mimeType)) {
            readVideoMetadata(context, metadataRetriever, uri, info);
        } else if (MimeTypes.isImage(mimeType)) {
            readImageMetadata(metadataRetriever, info);
        } else if (MimeTypes.isAudio(mimeType)) {
            readAudioMetadata(metadataRetriever, info);
        } else {
            // An unrecognised or null MIME type yields null, which getMediaInformation passes on
            // to its caller.
            return null;
        }

        return info;
    }


    /**
     * Only one overall bitrate is read here, so the same value is stored as both bitrate and
     * audioBitrate.
     */
    public static MediaInformation readAudioMetadata(@NonNull MediaMetadataRetriever metadataRetriever, @NonNull MediaInformation info) {

        long duration = parseLongOrDefault(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION), 0);
        info.setDuration(duration);
        int bitrate = parseIntOrDefault(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE), 0);
        info.setBitrate(bitrate);
        info.setAudioBitrate(bitrate);

        return info;
    }

    /**
     * Duration, rotation, dimensions and overall bitrate come from the retriever first; the
     * extractor pass then fills only fields still at 0 or below, and frame rate, key-frame
     * interval and color format come from the extractor alone.
     */
    public static MediaInformation readVideoMetadata(Context context, @NonNull MediaMetadataRetriever metadataRetriever, Uri uri, @NonNull MediaInformation info) {
        long duration = parseLongOrDefault(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION), 0);
        int rotation = parseIntOrDefault(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION), 0);
        int width = parseIntOrDefault(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH), 0);
        int height = parseIntOrDefault(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT), 0);
        int bitrate = parseIntOrDefault(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE), 0);

        info.setDuration(duration);
        info.setRotation(rotation);
        info.setWidth(width);
        info.setHeight(height);
        info.setBitrate(bitrate);

        // fill in values the retriever did not provide from the extracted tracks
        android.media.MediaExtractor mediaExtractor = new android.media.MediaExtractor();
        // The extractor opens the Uri, not the file path; if it throws, the values already set are
        // kept and info is still returned.
        try {
            mediaExtractor.setDataSource(context, uri, null);
            int trackNum = mediaExtractor.getTrackCount();

            // Each field is filled by the first track that gives a positive value, after which
            // later tracks of the same kind skip it; e.g. two video tracks at 30 and 60 fps leave
            // frameRate at 30.
            for (int i = 0; i < trackNum; i++) {
                final MediaFormat mediaFormat = mediaExtractor.getTrackFormat(i);
                final String mimeType = mediaFormat.getString("mime");
                // Tracks without a MIME string cannot be classed as video or audio, so they are
                // skipped.
                if (TextUtils.isEmpty(mimeType)) continue;

                if (mimeType.startsWith("video/")) {
                    if (info.getFrameRate() <= 0 && mediaFormat.containsKey("frame-rate")) {
                        int frameRate = mediaFormat.getInteger("frame-rate");
                        if (frameRate > 0) {
                            info.setFrameRate(frameRate);
                        }
                    }

                    if (info.getDuration() <= 0 && mediaFormat.containsKey(MediaFormat.KEY_DURATION)) {
                        // The format's duration is in microseconds; the field holds milliseconds.
                        long trackDuration = mediaFormat.getLong(MediaFormat.KEY_DURATION) / 1000;
                        if (trackDuration > 0) {
                            info.setDuration(trackDuration);
                        }
                    }

                    if (info.getWidth() <= 0 && mediaFormat.containsKey(MediaFormat.KEY_WIDTH)) {
                        int trackWidth = mediaFormat.getInteger(MediaFormat.KEY_WIDTH);
                        if (trackWidth > 0) {
                            info.setWidth(trackWidth);
                        }
                    }

                    if (info.getHeight() <= 0 && mediaFormat.containsKey(MediaFormat.KEY_HEIGHT)) {
                        int trackHeight = mediaFormat.getInteger(MediaFormat.KEY_HEIGHT);
                        if (trackHeight > 0) {
                            info.setHeight(trackHeight);
                        }
                    }

                    if (info.getIFrameRate() <= 0 && mediaFormat.containsKey(MediaFormat.KEY_I_FRAME_INTERVAL)) {
                        float iframeRate = mediaFormat.getFloat(MediaFormat.KEY_I_FRAME_INTERVAL);
                        if(iframeRate > 0.0f){
                            info.setIFrameRate(iframeRate);
                        }
                    }

                    if (info.getBitrate() <= 0 && mediaFormat.containsKey(MediaFormat.KEY_BIT_RATE)) {
                        int videoBitrate = mediaFormat.getInteger(MediaFormat.KEY_BIT_RATE);
                        Logger.logInfo("video bitrate: " + videoBitrate);

                        if (videoBitrate > 0) {
                            info.setBitrate(videoBitrate);
                        }
                    }

                    // Unlike the other keys, the color format is stored as read, with no check
                    // that it is positive.
                    if (info.getColorFormat() <= 0 && mediaFormat.containsKey(MediaFormat.KEY_COLOR_FORMAT)) {
                        int colorFormat = mediaFormat.getInteger(MediaFormat.KEY_COLOR_FORMAT);
                        info.setColorFormat(colorFormat);
                    }

                } else if (mimeType.startsWith("audio/")) {
                    // Audio tracks affect only audioBitrate; the overall bitrate keeps whatever
                    // the retriever or a video track supplied.
                    if (info.getAudioBitrate() <= 0 && mediaFormat.containsKey(MediaFormat.KEY_BIT_RATE)) {
                        int aBitrate = mediaFormat.getInteger(MediaFormat.KEY_BIT_RATE);
                        Logger.logInfo("audio bitrate: " + aBitrate);

                        if (aBitrate > 0) {
                            info.setAudioBitrate(aBitrate);
                        }
                    }
                }

            }
            
        } catch (Exception e) {
           e.printStackTrace();
        }finally {
            // Released in finally so the extractor is freed on both success and failure.
            mediaExtractor.release();
        }

        return info;
    }




    /**
     * Parses a long from a string, returning a default value if the string is null or invalid.
     *
     * @param string       The string to parse.
     * @param defaultValue The default value to return.
     * @return The parsed value.
     */
    public static long parseLongOrDefault(@Nullable String string, long defaultValue) {
        // Null or "" returns the default; a non-numeric string such as "12.5" prints the stack
        // trace and also returns the default.
        if (TextUtils.isEmpty(string)) {
            return defaultValue;
        } else {
            try {
                return Long.parseLong(string);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return defaultValue;
            }
        }
    }

    /**
     * Parses an int from a string, returning a default value if the string is null or invalid.
     *
     * @param string       The string to parse.
     * @param defaultValue The default value to return.
     * @return The parsed value.
     */
    public static int parseIntOrDefault(@Nullable String string, int defaultValue) {
        if (TextUtils.isEmpty(string)) {
            return defaultValue;
        } else {
            try {
                // Integer.valueOf is unboxed to int, so "1080" gives 1080, while a value outside
                // the int range throws NumberFormatException and falls back to the default.
                return Integer.valueOf(string);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return defaultValue;
            }
        }
    }

    /**
     * 获取文件扩展名
     */
    public static String getFileExtension(String filePath) {
        String extension = "";
        // The contains check guarantees that lastIndexOf finds a dot, so the substring cannot go
        // out of range.
        if (!TextUtils.isEmpty(filePath) && filePath.contains(".")) {
            try {
                // Takes everything after the last dot: "clip.final.mp4" gives "mp4", "name." gives
                // "", and a dot only in a folder name, as in "/a.b/c", gives "b/c".
                extension = filePath.substring(filePath.lastIndexOf(".") + 1);
            } catch (Exception e) {
                e.printStackTrace();
                extension = "";
            }
        }


        return extension;
    }


}
