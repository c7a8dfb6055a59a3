/*
 * Forwards MediaPlayer playback completion to ShortVideoTrimmerView.onVideoCompleted for the
 * trimmer it was built with; the player argument is not passed on.
 */
package app.ui.trimmer;

import android.media.MediaPlayer;

import com.github.melvono.media.ui.widget.ShortVideoTrimmerView;

public class TrimmerCompletionListener implements MediaPlayer.OnCompletionListener {

    public final ShortVideoTrimmerView trimmer;

    public TrimmerCompletionListener(ShortVideoTrimmerView trimmer) {
        this.trimmer = trimmer;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        ShortVideoTrimmerView.onVideoCompleted(trimmer);
    }
}
