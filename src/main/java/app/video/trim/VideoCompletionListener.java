/*
 * When the MediaPlayer reaches the end, posts a LeftSeekRunnable that wraps this listener to the
 * activity's UI thread, where it calls VideoTrimPresenter.applyLeftSeek.
 */
package app.video.trim;

import android.app.Activity;
import android.media.MediaPlayer;

public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoTrimPresenter presenter;

    public VideoCompletionListener(VideoTrimPresenter presenter) {
        this.presenter = presenter;
    }

    @Override public void onCompletion(MediaPlayer mediaPlayer) {
        final Activity activity = VideoTrimPresenter.getActivity(presenter);
        activity.runOnUiThread(new LeftSeekRunnable(this));
    }
}
