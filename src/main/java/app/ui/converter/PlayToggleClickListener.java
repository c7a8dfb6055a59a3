/*
 * Click handler that toggles the activity's SimpleVideoView between playing and paused each time
 * the player area is clicked.
 */
package app.ui.converter;

import android.view.View;

import com.media.ui.VideoToAudioActivity;

/**
 * start/stop playing video by clicking the video player
 */
public class PlayToggleClickListener implements View.OnClickListener {

    public final VideoToAudioActivity activity;

    public PlayToggleClickListener(VideoToAudioActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        VideoToAudioActivity.getVideoView(activity).togglePlayback();
    }
}
