/*
 * Once the MediaPlayer finishes async preparation, marks the delegate prepared and seeks to the
 * left trim point.
 */
package app.video.trim;

import android.media.MediaPlayer;

public class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoTrimDelegate delegate;

    public PreparedListener(VideoTrimDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        VideoTrimDelegate.setPrepared(delegate, true);
        // The timeline's 0–1 fraction becomes milliseconds here; for example, left progress 0.25
        // on a 40000 ms video seeks to 10000 ms.
        VideoTrimDelegate.seekTo(delegate, (int) (VideoTrimDelegate.getTimelineView(delegate).getLeftProgress() * VideoTrimDelegate.getDuration(delegate)));
    }
}
