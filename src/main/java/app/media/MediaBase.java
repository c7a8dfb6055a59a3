package app.media;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.storage.MediaScanner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The input and output files of one job. The input is the path the Uri resolves to, or else a copy
 * of the Uri's content in the app's cache. The output is written in the app's files folder and
 * then published into the public folder baseDir.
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
     * Publishes the written file into baseDir and returns its Uri; null when nothing was written.
     */
    public Uri toUri(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        File published = new File(baseDir, file.getName());
        if (!published.equals(file)) {
            published.getParentFile().mkdirs();
            if (!file.renameTo(published)) {
                try (InputStream in = new java.io.FileInputStream(file)) {
                    copy(in, published);
                } catch (IOException e) {
                    return null;
                }
                file.delete();
            }
        }
        MediaScanner.scanFile(context, published.getAbsolutePath());
        return Uri.fromFile(published);
    }

    public synchronized File getSourceFile() {
        if (sourceFile == null && context != null && sourceUri != null) {
            String path = resolvePath(sourceUri);
            if (!TextUtils.isEmpty(path)) {
                sourceFile = new File(path);
            } else {
                File copy = new File(context.getCacheDir(), "source_" + name);
                try (InputStream in = context.getContentResolver().openInputStream(sourceUri)) {
                    if (in != null) {
                        copy(in, copy);
                        sourceFile = copy;
                    }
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

    private static void copy(InputStream in, File target) throws IOException {
        try (OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
