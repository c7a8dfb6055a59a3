package app.video.trim;

import android.media.MediaPlayer;

/**
 * Posts to the UI thread so the view updates after completion run there, whatever thread made the
 * callback.
 */
public class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoTrimDelegate presenter;

    public CompletionListener(VideoTrimDelegate presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        VideoTrimDelegate.getActivity(presenter).runOnUiThread(new CompletionRunnable(this));
    }
}
