package app.video.trim;

import com.github.melvono.media.ui.widget.VideoTimelineView;

/**
 * Handles drags of the trim handles: pauses, seeks to the dragged point and marks a seek as
 * pending for the next play.
 */
public class TimelineListener implements VideoTimelineView.Delegate {
    public final VideoTrimDelegate presenter;

    public TimelineListener(VideoTrimDelegate presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLeftProgressChanged(float progress) {
        // Before prepare, handle moves touch neither the player nor the labels.
        if (VideoTrimDelegate.getMediaPlayer(presenter) == null || !VideoTrimDelegate.isPrepared(presenter)) {
            return;
        }
        try {
            if (VideoTrimDelegate.getMediaPlayer(presenter).isPlaying()) {
                VideoTrimDelegate.requestPause(presenter);
            }
            // Cleared so this preview seek does not start playback through the seek-complete
            // callback.
            VideoTrimDelegate.getMediaPlayer(presenter).setOnSeekCompleteListener(null);
            // Example: progress 0.5 of an 8000 ms video shows the frame at 4000 ms.
            VideoTrimDelegate.seekTo(presenter, (int) (VideoTrimDelegate.getDuration(presenter) * progress));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The next resume seeks to the seek bar position before playing, instead of playing from
        // the previewed frame.
        VideoTrimDelegate.setSeekPending(presenter, true);
        VideoTrimDelegate.getSeekBar(presenter).setProgress(VideoTrimDelegate.getTimelineView(presenter).getLeftProgress());
        VideoTrimDelegate.syncLeftTime(presenter);
    }

    @Override
    public void onRightProgressChanged(float progress) {
        if (VideoTrimDelegate.getMediaPlayer(presenter) == null || !VideoTrimDelegate.isPrepared(presenter)) {
            return;
        }
        try {
            if (VideoTrimDelegate.getMediaPlayer(presenter).isPlaying()) {
                VideoTrimDelegate.requestPause(presenter);
            }
            VideoTrimDelegate.getMediaPlayer(presenter).setOnSeekCompleteListener(null);
            VideoTrimDelegate.seekTo(presenter, (int) (VideoTrimDelegate.getDuration(presenter) * progress));
        } catch (Exception e) {
            e.printStackTrace();
        }
        VideoTrimDelegate.setSeekPending(presenter, true);
        VideoTrimDelegate.getSeekBar(presenter).setProgress(VideoTrimDelegate.getTimelineView(presenter).getLeftProgress());
        VideoTrimDelegate.syncRightTime(presenter);
    }
}
