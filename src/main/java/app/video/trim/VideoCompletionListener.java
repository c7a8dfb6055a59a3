package app.video.trim;

import android.app.Activity;
import android.media.MediaPlayer;

public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoTrimPresenter delegate;

    public VideoCompletionListener(VideoTrimPresenter delegate) {
        this.delegate = delegate;
    }

    /**
     * Runs when playback hits the end of the file; the follow-up is handed to the UI thread
     * through LeftSeekRunnable.
     */
    @Override public void onCompletion(MediaPlayer mediaPlayer) {
        final Activity activity = VideoTrimPresenter.getActivity(delegate);
        activity.runOnUiThread(new LeftSeekRunnable(this));
    }
}
