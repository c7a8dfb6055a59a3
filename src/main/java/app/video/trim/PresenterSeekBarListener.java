/*
 * Handles a seek-bar drag by holding the value within the timeline's left and right edges, then
 * making a prepared player seek to that point.
 */
package app.video.trim;

import com.github.melvono.media.ui.widget.VideoSeekBarView;

public class PresenterSeekBarListener implements VideoSeekBarView.Listener {
    public final VideoTrimPresenter presenter;

    public PresenterSeekBarListener(VideoTrimPresenter presenter) {
        this.presenter = presenter;
    }

    @Override public void onProgressChanged(float progress) {
        // A value outside the edges is written back to the bar, so the bar snaps to the edge: with
        // edges 0.2 and 0.6, a drag to 0.1 shows 0.2.
        if (progress < VideoTrimPresenter.getTimelineView(presenter).getLeftProgress()) {
            progress = VideoTrimPresenter.getTimelineView(presenter).getLeftProgress();
            VideoTrimPresenter.getSeekBarView(presenter).setProgress(progress);
        } else if (progress > VideoTrimPresenter.getTimelineView(presenter).getRightProgress()) {
            progress = VideoTrimPresenter.getTimelineView(presenter).getRightProgress();
            VideoTrimPresenter.getSeekBarView(presenter).setProgress(progress);
        }

        if (VideoTrimPresenter.getPlayer(presenter) != null && VideoTrimPresenter.isPrepared(presenter)) {
            if (VideoTrimPresenter.getPlayer(presenter).isPlaying()) {
                VideoTrimPresenter.pausePlayback(presenter);
            } else {
                VideoTrimPresenter.setNeedsSeek(presenter, true);
            }
            // The target is the duration times the progress, so 10000 at 0.2 seeks to 2000.
            VideoTrimPresenter.seekTo(presenter, (int) (VideoTrimPresenter.getDuration(presenter) * progress));
            VideoTrimPresenter.setProgress(presenter, progress);
        }
    }
}
