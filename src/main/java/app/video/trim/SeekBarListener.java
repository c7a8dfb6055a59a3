/*
 * Handles drags on the seek bar. It clamps the new fraction into the trim window. Then, if the
 * player is prepared, it either pauses playback or marks a seek pending, and moves the player to
 * the clamped time.
 */
package app.video.trim;

import com.github.melvono.media.ui.widget.VideoSeekBarView;

public class SeekBarListener implements VideoSeekBarView.Delegate {
    public final VideoTrimDelegate delegate;

    public SeekBarListener(VideoTrimDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onProgressChanged(float progress) {
        float safeProgress = progress;
        // Out-of-window drags snap the bar back; for example, progress 0.1 with the left handle at
        // 0.2 becomes 0.2, and the bar is redrawn there.
        if (safeProgress < VideoTrimDelegate.getTimelineView(delegate).getLeftProgress()) {
            safeProgress = VideoTrimDelegate.getTimelineView(delegate).getLeftProgress();
            VideoTrimDelegate.getSeekBar(delegate).setProgress(safeProgress);
        } else if (safeProgress > VideoTrimDelegate.getTimelineView(delegate).getRightProgress()) {
            safeProgress = VideoTrimDelegate.getTimelineView(delegate).getRightProgress();
            VideoTrimDelegate.getSeekBar(delegate).setProgress(safeProgress);
        }
        // Before preparation no seek happens; only the clamped bar position changes.
        if (VideoTrimDelegate.getMediaPlayer(delegate) != null && VideoTrimDelegate.isPrepared(delegate)) {
            if (VideoTrimDelegate.getMediaPlayer(delegate).isPlaying()) {
                VideoTrimDelegate.requestPause(delegate);
            } else {
                VideoTrimDelegate.setSeekPending(delegate, true);
            }
            // Progress is a 0–1 fraction, so duration * fraction gives milliseconds, truncated to
            // int.
            VideoTrimDelegate.seekTo(delegate, (int) (VideoTrimDelegate.getDuration(delegate) * safeProgress));
            VideoTrimDelegate.setCurrentProgress(delegate, safeProgress);
        }
    }
}
