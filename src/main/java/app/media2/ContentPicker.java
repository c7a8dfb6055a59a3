/*
 * Launches the system content picker for images, videos or any given MIME type; the chosen item
 * comes back to the caller's onActivityResult under the request code passed in.
 */
package app.media2;

import android.app.Activity;
import android.content.Intent;

public class ContentPicker {
    public static void pickImage(final Activity activity, final int requestCode){
        pickContent(activity, "image/*", requestCode);
    }

    public static void pickVideo(final Activity activity, final int requestCode){
        pickContent(activity, "video/*", requestCode);
    }

    public static void pickContent(final Activity activity, final String mimeType, final int requestCode){
        final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mimeType);
        // CATEGORY_OPENABLE limits the choices to items that can be opened as a stream.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, requestCode);
    }
}
