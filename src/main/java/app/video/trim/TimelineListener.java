/*
 * Reacts to the two trim handles on the timeline. Once the player is prepared, moving either
 * handle pauses playback and clears the seek-complete listener. It then seeks to that handle's
 * time and marks a seek pending. Finally it resets the seek bar to the left handle and refreshes
 * that handle's displayed time.
 */
package app.video.trim;

import com.github.melvono.media.ui.widget.VideoTimelineView;

public class TimelineListener implements VideoTimelineView.Delegate {
    public final VideoTrimDelegate delegate;

    public TimelineListener(VideoTrimDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onLeftProgressChanged(float progress) {
        // Before preparation nothing happens at all, including the refresh of the displayed time.
        if (VideoTrimDelegate.getMediaPlayer(delegate) == null || !VideoTrimDelegate.isPrepared(delegate)) {
            return;
        }
        try {
            if (VideoTrimDelegate.getMediaPlayer(delegate).isPlaying()) {
                VideoTrimDelegate.requestPause(delegate);
            }
            // With the listener cleared, this scrub seek triggers no completion callback when it
            // lands.
            VideoTrimDelegate.getMediaPlayer(delegate).setOnSeekCompleteListener(null);
            // The raw handle fraction is converted to milliseconds, for example 0.5 of 8000 ms
            // gives 4000.
            VideoTrimDelegate.seekTo(delegate, (int) (VideoTrimDelegate.getDuration(delegate) * progress));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The flag sits outside the try, so it is set even if pausing or seeking threw.
        VideoTrimDelegate.setSeekPending(delegate, true);
        VideoTrimDelegate.getSeekBar(delegate).setProgress(VideoTrimDelegate.getTimelineView(delegate).getLeftProgress());
        VideoTrimDelegate.syncLeftTime(delegate);
    }

    @Override
    public void onRightProgressChanged(float progress) {
        if (VideoTrimDelegate.getMediaPlayer(delegate) == null || !VideoTrimDelegate.isPrepared(delegate)) {
            return;
        }
        try {
            if (VideoTrimDelegate.getMediaPlayer(delegate).isPlaying()) {
                VideoTrimDelegate.requestPause(delegate);
            }
            // As with the left handle, the completion callback is dropped before seeking.
            VideoTrimDelegate.getMediaPlayer(delegate).setOnSeekCompleteListener(null);
            VideoTrimDelegate.seekTo(delegate, (int) (VideoTrimDelegate.getDuration(delegate) * progress));
        } catch (Exception e) {
            e.printStackTrace();
        }
        VideoTrimDelegate.setSeekPending(delegate, true);
        // The seek bar is placed at the left handle here too, while the player itself was moved to
        // the right handle's frame.
        VideoTrimDelegate.getSeekBar(delegate).setProgress(VideoTrimDelegate.getTimelineView(delegate).getLeftProgress());
        VideoTrimDelegate.syncRightTime(delegate);
    }
}
