/*
 * Radio-group listener that shows the activity's MP3 options panel when mp3 is checked and hides
 * it when aac is checked.
 */
package app.ui.converter;

import android.view.View;
import android.widget.RadioGroup;

import com.media.ui.R;
import com.media.ui.VideoToAudioActivity;

/**
 * listener for setting the audio format
 */
public class FormatListener implements RadioGroup.OnCheckedChangeListener {
    public final VideoToAudioActivity activity;

    public FormatListener(VideoToAudioActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id, such as -1 after the group is cleared, leaves the panel's visibility
        // unchanged.
        if (checkedId == R.id.mp3) {
            VideoToAudioActivity.getMp3Layout(activity).setVisibility(View.VISIBLE);
        } else if (checkedId == R.id.aac) {
            VideoToAudioActivity.getMp3Layout(activity).setVisibility(View.GONE);
        }
    }
}
