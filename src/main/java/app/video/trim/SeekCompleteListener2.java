package app.video.trim;

import android.media.MediaPlayer;

public class SeekCompleteListener2 implements MediaPlayer.OnSeekCompleteListener {
    public final VideoTrimPresenter delegate;

    public SeekCompleteListener2(VideoTrimPresenter delegate) {
        this.delegate = delegate;
    }

    @Override public void onSeekComplete(MediaPlayer mediaPlayer) {
        // Hands control back to the presenter's startPlayback once the seek has finished.
        delegate.startPlayback();
    }
}
