/*
 * Radio-group listener that switches which bitrate settings panel the VideoToAudioActivity shows:
 * the VBR panel when vbr is checked, the CBR panel when cbr is checked.
 */
package app.ui.converter;

import android.view.View;
import android.widget.RadioGroup;

import com.media.ui.R;
import com.media.ui.VideoToAudioActivity;

/**
 * listener for setting the bitrate
 */
public class BitrateModeListener implements RadioGroup.OnCheckedChangeListener {

    public final VideoToAudioActivity activity;

    public BitrateModeListener(VideoToAudioActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Both layouts are set together so exactly one is visible. Any other checked id, including
        // -1 when the group is cleared, leaves both as they were.
        if (checkedId == R.id.vbr) {
            VideoToAudioActivity.getVbrLayout(activity).setVisibility(View.VISIBLE);
            VideoToAudioActivity.getCbrLayout(activity).setVisibility(View.GONE);
        } else if (checkedId == R.id.cbr) {
            VideoToAudioActivity.getVbrLayout(activity).setVisibility(View.GONE);
            VideoToAudioActivity.getCbrLayout(activity).setVisibility(View.VISIBLE);
        }
    }
}
