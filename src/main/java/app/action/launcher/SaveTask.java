/*
 * Exports the finished output through the MediaFile off the main thread and passes the resulting
 * Uri to the handler's notifyResult on the main thread. The handler is held weakly; if it is gone
 * or has no activity, no export happens.
 */
package app.action.launcher;

import android.net.Uri;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

public class SaveTask extends AsyncTask<Void, Integer, Uri> {

    private WeakReference<FfmpegHandler> ownerRef;
    private MediaFile mediaInfo;

    public SaveTask(FfmpegHandler owner, MediaFile mediaInfo) {
        this.ownerRef = new WeakReference<>(owner);
        this.mediaInfo = mediaInfo;
    }

    @Override
    public Uri doInBackground(Void... voids) {
        FfmpegHandler owner = ownerRef.get();
        if (owner == null) {
            return null;
        }
        if (owner.getActivity() == null) {
            return null;
        }
        return mediaInfo.exportOutput();
    }

    @Override
    public void onPostExecute(Uri uri) {
        super.onPostExecute(uri);
        FfmpegHandler owner = ownerRef.get();
        if (owner != null) {
            // A null Uri is still delivered as a non-cancelled result.
            owner.notifyResult(uri);
        }
    }
}
