package app.video.trim;

/**
 * One UI-thread tick of the progress loop: advances the seek bar and jumps back to the left handle
 * at the right bound.
 */
public class ProgressUpdater implements Runnable {
    public final PlaybackLoop loop;

    public ProgressUpdater(PlaybackLoop loop) {
        this.loop = loop;
    }

    @Override
    public void run() {
        // The player may have been released or paused between posting and running.
        if (VideoTrimDelegate.getMediaPlayer(loop.presenter) == null || !VideoTrimDelegate.getMediaPlayer(loop.presenter).isPlaying()) {
            return;
        }
        float start = VideoTrimDelegate.getTimelineView(loop.presenter).getLeftProgress() * VideoTrimDelegate.getDuration(loop.presenter);
        float end = VideoTrimDelegate.getTimelineView(loop.presenter).getRightProgress() * VideoTrimDelegate.getDuration(loop.presenter);
        if (start == end) {
            start = end - 0.01f;
        }
        float inside = (VideoTrimDelegate.getMediaPlayer(loop.presenter).getCurrentPosition() - start) / (end - start);
        float range = VideoTrimDelegate.getTimelineView(loop.presenter).getRightProgress() - VideoTrimDelegate.getTimelineView(loop.presenter).getLeftProgress();
        float globalProgress = VideoTrimDelegate.getTimelineView(loop.presenter).getLeftProgress() + range * inside;
        // The bar only moves forward, so a tick from a lagging position cannot pull it back past a
        // progress just set.
        if (globalProgress > VideoTrimDelegate.getProgress(loop.presenter)) {
            VideoTrimDelegate.getSeekBar(loop.presenter).setProgress(globalProgress);
            VideoTrimDelegate.setCurrentProgress(loop.presenter, globalProgress);
        }
        // At the right bound, playback pauses and seeks to the left handle; the loop thread then
        // sees it stopped and exits.
        if (VideoTrimDelegate.getMediaPlayer(loop.presenter).getCurrentPosition() >= end) {
            try {
                VideoTrimDelegate.requestPause(loop.presenter);
                VideoTrimDelegate.syncLeftSeek(loop.presenter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
