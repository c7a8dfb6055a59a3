/*
 * Run over and over by a PresenterPlaybackLoop while the player plays, it maps the play position
 * within the trim window onto the seek bar's 0 to 1 scale. The trim window runs from the
 * timeline's left edge times the duration to its right edge times the duration. Once the position
 * reaches the right edge, playback is paused and applyLeftSeek is called.
 */
package app.video.trim;

public class PresenterProgressUpdater implements Runnable {
    public final PresenterPlaybackLoop loop;

    public PresenterProgressUpdater(PresenterPlaybackLoop loop) {
        this.loop = loop;
    }

    @Override public void run() {
        if (VideoTrimPresenter.getPlayer(loop.presenter) != null && VideoTrimPresenter.getPlayer(loop.presenter).isPlaying()) {
            float startTime = VideoTrimPresenter.getTimelineView(loop.presenter).getLeftProgress() *
                    VideoTrimPresenter.getDuration(loop.presenter);
            float endTime = VideoTrimPresenter.getTimelineView(loop.presenter).getRightProgress() *
                    VideoTrimPresenter.getDuration(loop.presenter);

            // Equal edges would make the divisor below zero, so start is moved back by 0.01 to
            // keep the division finite.
            if (startTime == endTime) {
                startTime = endTime - 0.01f;
            }

            float currentPlayProgress = (VideoTrimPresenter.getPlayer(loop.presenter).getCurrentPosition()
                    - startTime) / (endTime - startTime);

            float selectedTimeDifference = VideoTrimPresenter.getTimelineView(loop.presenter).getRightProgress() -
                    VideoTrimPresenter.getTimelineView(loop.presenter).getLeftProgress();

            // Example: a duration of 10000 with edges 0.2 and 0.6 gives times 2000 to 6000, so
            // position 4000 is 0.5 of the window and the progress is 0.2 + 0.4 × 0.5 = 0.4.
            float newProgress = VideoTrimPresenter.getTimelineView(loop.presenter).getLeftProgress() +
                    selectedTimeDifference * currentPlayProgress;

            // The bar only moves forward here, so a smaller computed value never pulls it back.
            if (newProgress > VideoTrimPresenter.getProgress(loop.presenter)) {
                VideoTrimPresenter.getSeekBarView(loop.presenter).setProgress(newProgress);
                VideoTrimPresenter.setProgress(loop.presenter, newProgress);
            }
            if (VideoTrimPresenter.getPlayer(loop.presenter).getCurrentPosition() >= endTime) {
                try {
                    VideoTrimPresenter.pausePlayback(loop.presenter);
                    VideoTrimPresenter.applyLeftSeek(loop.presenter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
