package app.video.trim;

public class ProgressUpdater2 implements Runnable {
    public final PlaybackLoop2 delegate;

    public ProgressUpdater2(PlaybackLoop2 delegate) {
        this.delegate = delegate;
    }

    @Override public void run() {
        // Runs on the UI thread; does nothing once the player is gone or paused.
        if (VideoTrimPresenter.getPlayer(delegate.delegate) != null && VideoTrimPresenter.getPlayer(delegate.delegate).isPlaying()) {
            float startTime = VideoTrimPresenter.getTimelineView(delegate.delegate).getLeftProgress() *
                    VideoTrimPresenter.getDuration(delegate.delegate);
            float endTime = VideoTrimPresenter.getTimelineView(delegate.delegate).getRightProgress() *
                    VideoTrimPresenter.getDuration(delegate.delegate);

            // Equal handles would make the divisor zero; shifting the start by 0.01 ms keeps it
            // finite.
            if (startTime == endTime) {
                startTime = endTime - 0.01f;
            }

            // Example: handles at 0.2 and 0.6 of 10000 ms and position 4000 give 0.5 here, then
            // 0.4 as seek bar progress.
            float currentPlayProgress = (VideoTrimPresenter.getPlayer(delegate.delegate).getCurrentPosition()
                    - startTime) / (endTime - startTime);

            float selectedTimeDifference = VideoTrimPresenter.getTimelineView(delegate.delegate).getRightProgress() -
                    VideoTrimPresenter.getTimelineView(delegate.delegate).getLeftProgress();

            float newProgress = VideoTrimPresenter.getTimelineView(delegate.delegate).getLeftProgress() +
                    selectedTimeDifference * currentPlayProgress;

            // Forward-only, so a lagging position reading never pulls the bar back.
            if (newProgress > VideoTrimPresenter.getProgress(delegate.delegate)) {
                VideoTrimPresenter.getSeekBarView(delegate.delegate).setProgress(newProgress);
                VideoTrimPresenter.setProgress(delegate.delegate, newProgress);
            }
            // Reaching the right handle pauses playback and returns to the left handle.
            if (VideoTrimPresenter.getPlayer(delegate.delegate).getCurrentPosition() >= endTime) {
                try {
                    VideoTrimPresenter.pausePlayback(delegate.delegate);
                    VideoTrimPresenter.applyLeftSeek(delegate.delegate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
