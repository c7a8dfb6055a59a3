package app.video.trim;

import android.media.MediaPlayer;

import com.github.melvono.media.ui.widget.VideoTimelineView;

public class TimelineListener2 implements VideoTimelineView.Delegate {
    public final VideoTrimPresenter delegate;

    public TimelineListener2(VideoTrimPresenter delegate) {
        this.delegate = delegate;
    }

    @Override public void onRightProgressChanged(float progress) {
        // Both handle callbacks do nothing until the player exists and has prepared.
        if (VideoTrimPresenter.getPlayer(delegate) != null && VideoTrimPresenter.isPrepared(delegate)) {
            try {
                MediaPlayer mediaPlayer = VideoTrimPresenter.getPlayer(delegate);
                if (mediaPlayer.isPlaying()) VideoTrimPresenter.pausePlayback(delegate);
                // Clears any armed seek-complete listener, so this preview seek does not act as a
                // pending play seek.
                VideoTrimPresenter.getPlayer(delegate).setOnSeekCompleteListener(null);
                int seekTo = (int) (VideoTrimPresenter.getDuration(delegate) * progress);
                VideoTrimPresenter.seekTo(delegate, seekTo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Set even when the seek above threw, so the next play seeks to the seek bar first.
            VideoTrimPresenter.setNeedsSeek(delegate, true);
            float leftProgress = VideoTrimPresenter.getTimelineView(delegate).getLeftProgress();
            // The seek bar snaps to the left handle, even when the right handle moved.
            VideoTrimPresenter.getSeekBarView(delegate).setProgress(leftProgress);
            VideoTrimPresenter.updateRightMs(delegate);
        }
    }

    @Override public void onLeftProgressChanged(float progress) {
        if (VideoTrimPresenter.getPlayer(delegate) != null && VideoTrimPresenter.isPrepared(delegate)) {
            try {
                if (VideoTrimPresenter.getPlayer(delegate).isPlaying()) VideoTrimPresenter.pausePlayback(delegate);
                VideoTrimPresenter.getPlayer(delegate).setOnSeekCompleteListener(null);
                int seekToPosition = (int) (VideoTrimPresenter.getDuration(delegate) * progress);
                VideoTrimPresenter.seekTo(delegate, seekToPosition);
            } catch (Exception e) {
                e.printStackTrace();
            }
            VideoTrimPresenter.setNeedsSeek(delegate, true);
            float leftProgress = VideoTrimPresenter.getTimelineView(delegate).getLeftProgress();
            VideoTrimPresenter.getSeekBarView(delegate).setProgress(leftProgress);
            VideoTrimPresenter.updateLeftMs(delegate);
        }
    }
}
