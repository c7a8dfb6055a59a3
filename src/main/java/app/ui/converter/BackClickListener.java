/*
 * Click handler that makes any click on its view act like the system back key, by passing it to
 * the owning VideoToAudioActivity's onBackPressed.
 */
package app.ui.converter;

import android.view.View;

import com.media.ui.VideoToAudioActivity;

/**
 * Go back to the previous interface
 */
public class BackClickListener implements View.OnClickListener {

    public final VideoToAudioActivity activity;

    public BackClickListener(VideoToAudioActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
