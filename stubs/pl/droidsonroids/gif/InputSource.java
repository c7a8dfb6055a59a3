/*
 * Stand-in for android-gif-drawable's InputSource (the real library decodes with native code that
 * is built for phones only): where a GIF is read from.
 */
package pl.droidsonroids.gif;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public abstract class InputSource {

    abstract InputStream open() throws IOException;

    public static class UriSource extends InputSource {
        private final ContentResolver resolver;
        private final Uri uri;

        public UriSource(ContentResolver resolver, Uri uri) {
            this.resolver = resolver;
            this.uri = uri;
        }

        @Override
        InputStream open() throws IOException {
            InputStream in = resolver.openInputStream(uri);
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
            return in;
        }
    }
}
