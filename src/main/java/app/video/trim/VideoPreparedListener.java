package app.video.trim;

import android.media.MediaPlayer;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoTrimPresenter delegate;

    public VideoPreparedListener(VideoTrimPresenter delegate) {
        this.delegate = delegate;
    }

    @Override public void onPrepared(MediaPlayer mediaPlayer) {
        // The flag is set first so later handle callbacks are accepted. The seek then targets the
        // left handle, e.g. 0.25 of 8000 ms gives 2000.
        VideoTrimPresenter.setPrepared(delegate, true);
        int progress = (int) (VideoTrimPresenter.getTimelineView(delegate).getLeftProgress() * VideoTrimPresenter.getDuration(delegate));
        VideoTrimPresenter.seekTo(delegate, progress);
    }
}
