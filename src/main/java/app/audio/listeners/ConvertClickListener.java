package app.audio.listeners;

import android.view.View;

import com.media.videoeditor.audio.AudioConvertActivity;

/**
 * Forwards every click to AudioConvertActivity.onSaveClick for the activity given at construction.
 */
public class ConvertClickListener implements View.OnClickListener {
    public final AudioConvertActivity activity;

    public ConvertClickListener(AudioConvertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AudioConvertActivity.onSaveClick(activity);
    }
}
