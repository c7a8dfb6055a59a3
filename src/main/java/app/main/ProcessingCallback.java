package app.main;

import android.net.Uri;

import app.action.launcher.FfmpegHandler;
import app.media2.MediaInformationHelper;

import com.media.videoeditor.ProcessingActivity;

/**
 * Shows the job's progress, then its result; a failure is told in a toast and closes the screen.
 */
public class ProcessingCallback implements FfmpegHandler.ProcessCallback {

    public final ProcessingActivity activity;

    public ProcessingCallback(ProcessingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final Uri uri, int action, final boolean cancel, final String msg) {
        if (uri == null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!cancel) {
                        ProcessingActivity.toast(activity, msg);
                    }
                    activity.finish();
                }
            });
            return;
        }
        ProcessingActivity.setFileUri(activity, uri);
        // The output is probed off the main thread; the panel is shown when that is done.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ProcessingActivity.setMediaInfo(activity, MediaInformationHelper.getMediaInformation(activity, uri));
                ProcessingActivity.requestShowResult(activity);
            }
        }).start();
    }

    @Override
    public void onProgress(int progress) {
        ProcessingActivity.setProgressValue(activity, progress);
        ProcessingActivity.postProgress(activity, progress);
    }
}
