/*
 * Runs on the UI thread when VideoCompletionListener posts it, and hands that listener's presenter
 * to VideoTrimPresenter.applyLeftSeek.
 */
package app.video.trim;

public class LeftSeekRunnable implements Runnable {
    public final VideoCompletionListener completionListener;

    public LeftSeekRunnable(VideoCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    @Override public void run() {
        VideoTrimPresenter.applyLeftSeek(completionListener.presenter);
    }
}
