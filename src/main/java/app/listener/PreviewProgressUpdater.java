/*
 * Copies the video's current position onto the preview seek bar, then reposts itself one second
 * later while the video is playing. Once playback stops, the loop ends until something posts the
 * runnable again.
 */
package app.listener;

import com.media.videoeditor.activity.PreviewActivity;

/**
 * Runnable updater for preview media controls.
 */
public class PreviewProgressUpdater implements Runnable {

    public final PreviewActivity activity;

    public PreviewProgressUpdater(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PreviewActivity.getSeekBar(activity) != null) {
            PreviewActivity.getSeekBar(activity).setProgress(PreviewActivity.getVideoView(activity).getCurrentPosition());
        }
        if (PreviewActivity.getVideoView(activity).isPlaying()) {
            PreviewActivity.getSeekBar(activity).postDelayed(PreviewActivity.getProgressRunnable(activity), 1000L);
        }
    }
}
