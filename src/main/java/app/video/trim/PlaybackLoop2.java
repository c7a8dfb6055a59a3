package app.video.trim;

public class PlaybackLoop2 implements Runnable {
    public final VideoTrimPresenter delegate;

    public PlaybackLoop2(VideoTrimPresenter delegate) {
        this.delegate = delegate;
    }

    @Override public void run() {
        // Polls every 50 ms while playing. The state check happens under the presenter's lock, and
        // any exception counts as stopped.
        while (true) {
            boolean shouldContinue;
            synchronized (VideoTrimPresenter.getLock(delegate)) {
                try {
                    shouldContinue = VideoTrimPresenter.getPlayer(delegate) != null &&
                            VideoTrimPresenter.getPlayer(delegate).isPlaying();
                } catch (Exception e) {
                    shouldContinue = false;
                }
            }

            // Clears the thread field under the lock so the next play can start a new loop.
            if (!shouldContinue) {
                synchronized (VideoTrimPresenter.getLock(delegate)) {
                    VideoTrimPresenter.setPlaybackThread(delegate, null);
                }
                break;
            }

            // View updates are posted to the UI thread rather than made from this thread.
            VideoTrimPresenter.getActivity(delegate).runOnUiThread(new ProgressUpdater2(this));
            try {
                Thread.sleep(50);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
