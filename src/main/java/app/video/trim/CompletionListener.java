/*
 * Hands MediaPlayer completion over to the UI thread. When playback ends, it posts a
 * CompletionRunnable through the delegate's activity, so the left-handle seek sync runs there.
 */
package app.video.trim;

import android.media.MediaPlayer;

public class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoTrimDelegate delegate;

    public CompletionListener(VideoTrimDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        VideoTrimDelegate.getActivity(delegate).runOnUiThread(new CompletionRunnable(this));
    }
}
