package app.video.trim;

import android.view.View;

/**
 * Play button handler; toggling does nothing until the player is prepared.
 */
public class PlayClickListener implements View.OnClickListener {
    public final VideoTrimDelegate presenter;

    public PlayClickListener(VideoTrimDelegate presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        presenter.togglePlayPause();
    }
}
