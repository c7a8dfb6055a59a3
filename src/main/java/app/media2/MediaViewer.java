/*
 * Opens a Uri in another app through an ACTION_VIEW chooser, with shortcuts for audio, GIF, image,
 * video and caller-given MIME types. Every shortcut passes an empty title to viewWithTitle, which
 * does the work and reports whether the chooser was started.
 */
package app.media2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public final class MediaViewer {
    public static boolean viewAudio(final Activity activity, final Uri uri){
        return MediaViewer.viewWithTitle(activity,  uri, "audio/*", "");
    }

    public static boolean viewGif(final Activity activity, final Uri uri){
        return MediaViewer.viewWithTitle(activity, uri, "image/gif", "");
    }

    public static boolean viewImage(final Activity activity, final Uri uri){
        return MediaViewer.viewWithTitle(activity, uri, "image/*", "");
    }

    public static boolean viewVideo(final Activity activity, final Uri uri){
        return MediaViewer.viewWithTitle(activity, uri, "video/*", "");
    }

    public static boolean view(final Activity activity, final Uri uri, final String mimeType){
        return MediaViewer.viewWithTitle(activity, uri, mimeType, "");
    }

    public static boolean viewWithTitle(final Activity activity, final Uri uri, final String mimeType, String title){
        // A null activity or Uri returns false without launching anything.
        if(activity == null || uri == null)
            return false;

        final String type;
        if (!TextUtils.isEmpty(mimeType)) {
            type = mimeType;
        } else {
            type = "*/*";
        }
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type);
        // Grants the chosen app read access to the Uri, which it needs to open a content Uri it
        // holds no permission for.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            // Any exception from starting the chooser is printed and reported as false instead of
            // being thrown.
            activity.startActivity(Intent.createChooser(intent , title));
            return true;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }
}
