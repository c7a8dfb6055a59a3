/*
 * A Runnable that writes one fixed progress value into the processing screen's bar and text label,
 * shown as a bare number.
 */
package app.main;

import com.media.videoeditor.ProcessingActivity;

public class ProgressUpdater implements Runnable {

    public final ProcessingActivity activity;
    public final int progress;

    public ProgressUpdater(ProcessingActivity activity, int progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void run() {
        ProcessingActivity.getProgressBar(activity).setProgress(progress);
        ProcessingActivity.getProgressText(activity).setText(String.valueOf(progress));
    }
}
