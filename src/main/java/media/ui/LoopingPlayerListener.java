package media.ui;

import android.media.MediaPlayer;

import com.github.melvono.media.ui.CropUIActivity;

/**
 * Once a MediaPlayer reports it is prepared, turns on looping and starts playback, so the clip
 * keeps repeating without further calls.
 */
public class LoopingPlayerListener implements MediaPlayer.OnPreparedListener {

    public final CropUIActivity activity;

    public LoopingPlayerListener(CropUIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setLooping(true);
        mp.start();
    }

}
