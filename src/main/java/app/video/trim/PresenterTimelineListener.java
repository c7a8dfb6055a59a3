/*
 * Reacts to either trim edge moving. A prepared player is paused and seeks to the moved edge so
 * that edge's frame shows. The seek bar goes back to the left edge, and the edge's time is
 * refreshed through updateRightMs or updateLeftMs.
 */
package app.video.trim;

import android.media.MediaPlayer;

import com.github.melvono.media.ui.widget.VideoTimelineView;

public class PresenterTimelineListener implements VideoTimelineView.Delegate {
    public final VideoTrimPresenter presenter;

    public PresenterTimelineListener(VideoTrimPresenter presenter) {
        this.presenter = presenter;
    }

    @Override public void onRightProgressChanged(float progress) {
        if (VideoTrimPresenter.getPlayer(presenter) != null && VideoTrimPresenter.isPrepared(presenter)) {
            try {
                MediaPlayer mediaPlayer = VideoTrimPresenter.getPlayer(presenter);
                if (mediaPlayer.isPlaying()) VideoTrimPresenter.pausePlayback(presenter);
                // This detaches any seek-complete listener set earlier, such as
                // PresenterSeekCompleteListener, which starts playback, before the seek is made.
                VideoTrimPresenter.getPlayer(presenter).setOnSeekCompleteListener(null);
                // Example: a duration of 8000 with the right edge at 0.75 seeks to 6000.
                int seekTo = (int) (VideoTrimPresenter.getDuration(presenter) * progress);
                VideoTrimPresenter.seekTo(presenter, seekTo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // These steps sit outside the try, so they still run when the pause or the seek threw.
            VideoTrimPresenter.setNeedsSeek(presenter, true);
            float leftProgress = VideoTrimPresenter.getTimelineView(presenter).getLeftProgress();
            // The seek bar is put on the left edge even though the player now sits at the right
            // edge.
            VideoTrimPresenter.getSeekBarView(presenter).setProgress(leftProgress);
            VideoTrimPresenter.updateRightMs(presenter);
        }
    }

    @Override public void onLeftProgressChanged(float progress) {
        if (VideoTrimPresenter.getPlayer(presenter) != null && VideoTrimPresenter.isPrepared(presenter)) {
            try {
                if (VideoTrimPresenter.getPlayer(presenter).isPlaying()) VideoTrimPresenter.pausePlayback(presenter);
                VideoTrimPresenter.getPlayer(presenter).setOnSeekCompleteListener(null);
                int seekToPosition = (int) (VideoTrimPresenter.getDuration(presenter) * progress);
                VideoTrimPresenter.seekTo(presenter, seekToPosition);
            } catch (Exception e) {
                e.printStackTrace();
            }
            VideoTrimPresenter.setNeedsSeek(presenter, true);
            float leftProgress = VideoTrimPresenter.getTimelineView(presenter).getLeftProgress();
            VideoTrimPresenter.getSeekBarView(presenter).setProgress(leftProgress);
            VideoTrimPresenter.updateLeftMs(presenter);
        }
    }
}
