/*
 * Once the MediaPlayer is prepared, marks the presenter prepared and seeks to the left handle: the
 * left progress fraction times the duration, so 0.25 of 8000 ms gives 2000.
 */
package app.video.trim;

import android.media.MediaPlayer;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoTrimPresenter presenter;

    public VideoPreparedListener(VideoTrimPresenter presenter) {
        this.presenter = presenter;
    }

    @Override public void onPrepared(MediaPlayer mediaPlayer) {
        VideoTrimPresenter.setPrepared(presenter, true);
        int progress = (int) (VideoTrimPresenter.getTimelineView(presenter).getLeftProgress() * VideoTrimPresenter.getDuration(presenter));
        VideoTrimPresenter.seekTo(presenter, progress);
    }
}
