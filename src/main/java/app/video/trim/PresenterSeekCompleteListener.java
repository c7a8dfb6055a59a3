/*
 * Resumes playback each time a player seek finishes; the timeline handlers set the player's
 * seek-complete listener to null before their own seeks.
 */
package app.video.trim;

import android.media.MediaPlayer;

public class PresenterSeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    public final VideoTrimPresenter presenter;

    public PresenterSeekCompleteListener(VideoTrimPresenter presenter) {
        this.presenter = presenter;
    }

    @Override public void onSeekComplete(MediaPlayer mediaPlayer) {
        presenter.startPlayback();
    }
}
