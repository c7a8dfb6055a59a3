/*
 * Every overload funnels into the ContentResolver form. That form fills a MediaUriInfo from the
 * file system or from the first cursor row, then fills gaps: the mime type from the resolver or
 * the caller's hint, and the duration from the file's metadata. The Context overloads return null
 * for a null context, and the two-argument overloads pass no hint.
 */
package app.media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import app.media2.MediaInformationHelper;

import com.androidx.media.MediaUriInfo;

import java.io.File;

/**
 * Reads name, mime type, size, path and duration of one Uri: a file Uri from the file itself, any
 * other from the content resolver. Null when the Uri can't be read.
 */
public final class MediaUriInfoReader {

    public static MediaUriInfo getMediaUriInfo(Context context, Uri uri) {
        return read(context, uri, null);
    }

    public static MediaUriInfo getMediaUriInfo(ContentResolver resolver, Uri uri) {
        return read(resolver, uri, null);
    }

    public static MediaUriInfo read(Context context, Uri uri) {
        return read(context, uri, null);
    }

    public static MediaUriInfo read(Context context, Uri uri, String mimeHint) {
        return context == null ? null : read(context.getContentResolver(), uri, mimeHint);
    }

    /**
     * mimeHint, such as "audio/*", stands in for a mime type the Uri doesn't tell.
     */
    public static MediaUriInfo read(ContentResolver resolver, Uri uri, String mimeHint) {
        if (resolver == null || uri == null) {
            return null;
        }
        MediaUriInfo info = new MediaUriInfo(uri);
        // file Uris are read directly from disk. Their mime type is left for the resolver or hint
        // below, and their duration comes from the path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            if (!file.isFile()) {
                return null;
            }
            info.setDisplayName(file.getName());
            info.setSize(file.length());
            info.setData(file.getAbsolutePath());
        } else {
            // All columns are requested; getString and getLong below tolerate columns the provider
            // lacks.
            Cursor cursor = resolver.query(uri, null, null, null, null);
            if (cursor == null) {
                return null;
            }
            try {
                // An empty cursor gives null, the same as an unreadable Uri, and finally still
                // closes it.
                if (!cursor.moveToFirst()) {
                    return null;
                }
                info.setDisplayName(getString(cursor, OpenableColumns.DISPLAY_NAME));
                info.setSize(getLong(cursor, OpenableColumns.SIZE));
                info.setData(getString(cursor, MediaStore.MediaColumns.DATA));
                info.setRelativePath(getString(cursor, MediaStore.MediaColumns.RELATIVE_PATH));
                info.setMimeType(getString(cursor, MediaStore.MediaColumns.MIME_TYPE));
                info.setDuration(getLong(cursor, MediaStore.Video.VideoColumns.DURATION));
            } finally {
                cursor.close();
            }
        }
        if (TextUtils.isEmpty(info.getMimeType())) {
            String type = resolver.getType(uri);
            info.setMimeType(TextUtils.isEmpty(type) ? (mimeHint == null ? "" : mimeHint) : type);
        }
        // The file on disk is probed only when the row gave a zero or missing duration. A Uri with
        // no DATA path keeps 0.
        if (info.getDuration() <= 0) {
            info.setDuration(readDuration(info.getData()));
        }
        return info;
    }

    private static long readDuration(String path) {
        // An empty path or a path that isn't a regular file gives 0 without creating work for the
        // retriever.
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // A missing or unparsable duration value becomes the default 0.
            return MediaInformationHelper.parseLongOrDefault(
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION), 0);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            // release is guarded so that a failure there can't replace the returned duration with
            // an exception.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // A missing column and SQL NULL both read as "", so the setters never receive null.
        String value = index < 0 ? null : cursor.getString(index);
        return value == null ? "" : value;
    }

    private static long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? 0 : cursor.getLong(index);
    }
}
