/*
 * Builds and validates a MediaFile for the source off the main thread, then hands it to
 * FfmpegHandler.onStepOneResult on the main thread. The handler is held weakly, so the task does
 * not keep it alive. If the handler has been collected, the result is dropped.
 */
package app.action.launcher;

import android.net.Uri;
import android.os.AsyncTask;

import com.media.videoeditor.ProcessingActivity;

import java.lang.ref.WeakReference;

public class ProbeTask extends AsyncTask<Void, Integer, MediaFile> {

    private final Uri videoUri;
    private final boolean isAudio;
    private final String filePath;
    private WeakReference<FfmpegHandler> ownerRef;

    public ProbeTask(FfmpegHandler owner, Uri videoUri, String filePath, boolean isAudio) {
        this.ownerRef = new WeakReference<>(owner);
        this.videoUri = videoUri;
        this.filePath = filePath;
        this.isAudio = isAudio;
    }

    @Override
    public MediaFile doInBackground(Void... voids) {
        FfmpegHandler owner = ownerRef.get();
        if (owner == null) {
            return null;
        }
        ProcessingActivity activity = owner.getActivity();

        if (activity == null) {
            return null;
        }

        MediaFile helper;
        // isAudio selects the audio factory method.
        if (isAudio) {
            helper = MediaFileFactory.createAudio(activity, videoUri, filePath);
        } else {
            helper = MediaFileFactory.create(activity, videoUri, filePath);
        }
        // An invalid file becomes null, which the handler treats as a failed probe.
        return helper.isValid() ? helper : null;
    }

    @Override
    public void onPostExecute(MediaFile info) {
        super.onPostExecute(info);
        FfmpegHandler owner = ownerRef.get();
        if (owner != null) {
            owner.onStepOneResult(info);
        }
    }
}
