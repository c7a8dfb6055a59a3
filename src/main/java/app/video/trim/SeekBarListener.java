package app.video.trim;

import com.github.melvono.media.ui.widget.VideoSeekBarView;

/**
 * Keeps seek bar drags between the handles; the bar is pushed back if dragged outside.
 */
public class SeekBarListener implements VideoSeekBarView.Delegate {
    public final VideoTrimDelegate presenter;

    public SeekBarListener(VideoTrimDelegate presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onProgressChanged(float progress) {
        float safeProgress = progress;
        if (safeProgress < VideoTrimDelegate.getTimelineView(presenter).getLeftProgress()) {
            safeProgress = VideoTrimDelegate.getTimelineView(presenter).getLeftProgress();
            VideoTrimDelegate.getSeekBar(presenter).setProgress(safeProgress);
        } else if (safeProgress > VideoTrimDelegate.getTimelineView(presenter).getRightProgress()) {
            safeProgress = VideoTrimDelegate.getTimelineView(presenter).getRightProgress();
            VideoTrimDelegate.getSeekBar(presenter).setProgress(safeProgress);
        }
        // A drag during playback pauses it; a drag while paused flags a pending seek so resume
        // seeks first. Either way the player seeks to the clamped point and the progress is
        // recorded.
        if (VideoTrimDelegate.getMediaPlayer(presenter) != null && VideoTrimDelegate.isPrepared(presenter)) {
            if (VideoTrimDelegate.getMediaPlayer(presenter).isPlaying()) {
                VideoTrimDelegate.requestPause(presenter);
            } else {
                VideoTrimDelegate.setSeekPending(presenter, true);
            }
            VideoTrimDelegate.seekTo(presenter, (int) (VideoTrimDelegate.getDuration(presenter) * safeProgress));
            VideoTrimDelegate.setCurrentProgress(presenter, safeProgress);
        }
    }
}
