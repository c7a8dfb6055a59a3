/*
 * UI-thread step of the playback loop. It maps the player position inside the trim window back to
 * a whole-video timeline fraction and advances the seek bar. Once the right handle is reached, it
 * pauses and moves back to the left handle.
 */
package app.video.trim;

public class ProgressUpdater implements Runnable {
    public final PlaybackLoop loop;

    public ProgressUpdater(PlaybackLoop loop) {
        this.loop = loop;
    }

    @Override
    public void run() {
        // Playback may have stopped between posting and running, in which case nothing is updated.
        if (VideoTrimDelegate.getMediaPlayer(loop.delegate) == null || !VideoTrimDelegate.getMediaPlayer(loop.delegate).isPlaying()) {
            return;
        }
        float start = VideoTrimDelegate.getTimelineView(loop.delegate).getLeftProgress() * VideoTrimDelegate.getDuration(loop.delegate);
        float end = VideoTrimDelegate.getTimelineView(loop.delegate).getRightProgress() * VideoTrimDelegate.getDuration(loop.delegate);
        // A zero-width window would divide by zero below; moving start back by 0.01 ms keeps the
        // division finite.
        if (start == end) {
            start = end - 0.01f;
        }
        // Example: duration 10000 with handles 0.2 and 0.6 gives start 2000 and end 6000. Position
        // 4000 makes inside 0.5, so globalProgress is 0.2 + 0.4 * 0.5 = 0.4.
        float inside = (VideoTrimDelegate.getMediaPlayer(loop.delegate).getCurrentPosition() - start) / (end - start);
        float range = VideoTrimDelegate.getTimelineView(loop.delegate).getRightProgress() - VideoTrimDelegate.getTimelineView(loop.delegate).getLeftProgress();
        float globalProgress = VideoTrimDelegate.getTimelineView(loop.delegate).getLeftProgress() + range * inside;
        // Only forward movement is applied, so an earlier or stale position never drags the bar
        // backward.
        if (globalProgress > VideoTrimDelegate.getProgress(loop.delegate)) {
            VideoTrimDelegate.getSeekBar(loop.delegate).setProgress(globalProgress);
            VideoTrimDelegate.setCurrentProgress(loop.delegate, globalProgress);
        }
        // Reaching or passing the right handle pauses the player and seeks back to the left
        // handle, ready for another pass; failures are only logged.
        if (VideoTrimDelegate.getMediaPlayer(loop.delegate).getCurrentPosition() >= end) {
            try {
                VideoTrimDelegate.requestPause(loop.delegate);
                VideoTrimDelegate.syncLeftSeek(loop.delegate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
