/*
 * Returns true for every event, so the view it is attached to consumes all touches and its own
 * onTouchEvent never runs.
 */
package app.audio.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.media.videoeditor.audio.AudioPreviewActivity;

public class AudioPreviewTouchListener implements View.OnTouchListener {
    public final AudioPreviewActivity activity;

    public AudioPreviewTouchListener(AudioPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consume every touch event
        return true;
    }
}
