package app.media;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The input and output files of one job. The input is the path the Uri resolves to, or else a copy
 * of the Uri's content in the app's cache. The output is written in the app's files folder and
 * then published into the media store, in the public folder baseDir.
 */
public class MediaBase {

    protected final Context context;
    protected final String baseDir;
    private final String name;
    private final Uri sourceUri;
    private File sourceFile;

    public MediaBase(Context context, String baseDir, String name, Uri sourceUri) {
        this.context = context;
        this.baseDir = baseDir;
        this.name = name;
        this.sourceUri = sourceUri;
    }

    public String getBaseDir() {
        return baseDir;
    }

    public String getName() {
        return name;
    }

    /**
     * A path the Uri stands for, or null to read the Uri's content instead.
     */
    public String resolvePath(Uri uri) {
        return null;
    }

    public File getOutputFile() {
        return new File(context.getFilesDir(), name);
    }

    /**
     * Publishes the written file into the media store, in baseDir (e.g. "Movies/"), and returns its
     * content Uri; null when nothing was written or the store refused it.
     */
    public Uri toUri(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        // baseDir lies under the external storage root: "/storage/emulated/0/Movies" is "Movies/".
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, baseDir.substring(root.length() + 1) + File.separator);
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Files.getContentUri("external"), values);
        if (uri == null) {
            return null;
        }
        try (OutputStream out = resolver.openOutputStream(uri); InputStream in = new FileInputStream(file)) {
            copy(in, out);
        } catch (IOException e) {
            resolver.delete(uri, null, null);
            return null;
        }
        file.delete();
        return uri;
    }

    public synchronized File getSourceFile() {
        if (sourceFile == null && context != null && sourceUri != null) {
            String path = resolvePath(sourceUri);
            if (!TextUtils.isEmpty(path)) {
                sourceFile = new File(path);
            } else {
                File copy = new File(context.getCacheDir(), "source_" + name);
                try (InputStream in = context.getContentResolver().openInputStream(sourceUri);
                     OutputStream out = new FileOutputStream(copy)) {
                    copy(in, out);
                    sourceFile = copy;
                } catch (IOException | RuntimeException e) {
                    copy.delete();
                }
            }
        }
        return sourceFile;
    }

    public File getDestFile() {
        File dest = getOutputFile();
        dest.getParentFile().mkdirs();
        return dest;
    }

    /**
     * True when there is a readable input and an output name.
     */
    public boolean isValid() {
        File source = getSourceFile();
        return !TextUtils.isEmpty(name) && source != null && source.exists();
    }

    public Uri exportOutput() {
        return toUri(getDestFile());
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
