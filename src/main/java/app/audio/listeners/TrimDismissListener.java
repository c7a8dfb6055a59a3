/*
 * Dismiss handler that finishes the trim screen whenever the dialog goes away, whether by a
 * button, back press or cancel.
 */
package app.audio.listeners;

import android.content.DialogInterface;

import com.media.videoeditor.audio.AudioTrimActivity;

public class TrimDismissListener implements DialogInterface.OnDismissListener {
    public final AudioTrimActivity activity;

    public TrimDismissListener(AudioTrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
