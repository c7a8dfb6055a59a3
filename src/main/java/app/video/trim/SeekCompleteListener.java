/*
 * Calls the delegate's play whenever a MediaPlayer seek finishes, so starting playback depends on
 * the seek completing.
 */
package app.video.trim;

import android.media.MediaPlayer;

public class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    public final VideoTrimDelegate delegate;

    public SeekCompleteListener(VideoTrimDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSeekComplete(MediaPlayer player) {
        delegate.play();
    }
}
