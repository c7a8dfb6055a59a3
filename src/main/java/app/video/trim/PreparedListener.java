package app.video.trim;

import android.media.MediaPlayer;

/**
 * After async prepare, marks the player usable and seeks to the left handle, so the first frame
 * shown is the trim start.
 */
public class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoTrimDelegate presenter;

    public PreparedListener(VideoTrimDelegate presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        VideoTrimDelegate.setPrepared(presenter, true);
        VideoTrimDelegate.seekTo(presenter, (int) (VideoTrimDelegate.getTimelineView(presenter).getLeftProgress() * VideoTrimDelegate.getDuration(presenter)));
    }
}
