/*
 * Click handler for the start control. It calls VideoToAudioActivity.runConversion for the
 * activity it was built with and ignores the clicked view.
 */
package app.ui.converter;

import android.view.View;

import com.media.ui.VideoToAudioActivity;

/**
 * listener to run conversion
 */
public class StartClickListener implements View.OnClickListener {

    public final VideoToAudioActivity activity;

    public StartClickListener(VideoToAudioActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        VideoToAudioActivity.runConversion(activity);
    }
}
