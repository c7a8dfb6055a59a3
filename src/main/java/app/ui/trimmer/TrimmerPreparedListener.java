/*
 * Hands the prepared MediaPlayer and the held trimmer to ShortVideoTrimmerView.onVideoPrepared
 * once the player reports it is ready.
 */
package app.ui.trimmer;

import android.media.MediaPlayer;

import com.github.melvono.media.ui.widget.ShortVideoTrimmerView;

public class TrimmerPreparedListener implements MediaPlayer.OnPreparedListener {

    public final ShortVideoTrimmerView trimmer;

    public TrimmerPreparedListener(ShortVideoTrimmerView trimmer) {
        this.trimmer = trimmer;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        ShortVideoTrimmerView.onVideoPrepared(trimmer, mp);
    }
}
