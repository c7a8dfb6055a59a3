/*
 * Contract for anything that can give its media both as a Uri and as a String path.
 */
package app.action.launcher.params;

import android.net.Uri;

public interface MediaSource {

    Uri getUri();

    String getPath();
}
