package app.video.trim;

import com.github.melvono.media.ui.widget.VideoSeekBarView;

public class SeekBarListener2 implements VideoSeekBarView.Listener {
    public final VideoTrimPresenter delegate;

    public SeekBarListener2(VideoTrimPresenter delegate) {
        this.delegate = delegate;
    }

    @Override public void onProgressChanged(float progress) {
        // Keeps the seek bar between the two handles, writing the clamped value back to the view.
        if (progress < VideoTrimPresenter.getTimelineView(delegate).getLeftProgress()) {
            progress = VideoTrimPresenter.getTimelineView(delegate).getLeftProgress();
            VideoTrimPresenter.getSeekBarView(delegate).setProgress(progress);
        } else if (progress > VideoTrimPresenter.getTimelineView(delegate).getRightProgress()) {
            progress = VideoTrimPresenter.getTimelineView(delegate).getRightProgress();
            VideoTrimPresenter.getSeekBarView(delegate).setProgress(progress);
        }

        if (VideoTrimPresenter.getPlayer(delegate) != null && VideoTrimPresenter.isPrepared(delegate)) {
            // While playing, it only pauses; when paused, needsSeek makes the next play start from
            // this position.
            if (VideoTrimPresenter.getPlayer(delegate).isPlaying()) {
                VideoTrimPresenter.pausePlayback(delegate);
            } else {
                VideoTrimPresenter.setNeedsSeek(delegate, true);
            }
            VideoTrimPresenter.seekTo(delegate, (int) (VideoTrimPresenter.getDuration(delegate) * progress));
            VideoTrimPresenter.setProgress(delegate, progress);
        }
    }
}
