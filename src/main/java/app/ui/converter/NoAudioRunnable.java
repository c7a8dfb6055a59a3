/*
 * Runnable that shows an alert titled no_audio_found over the activity. Its OK button uses
 * DismissListener, which closes the dialog and finishes that activity.
 */
package app.ui.converter;

import android.support.v7.app.AlertDialog;

import com.media.ui.R;
import com.media.ui.VideoToAudioActivity;

// Notify that the video has no audio
public class NoAudioRunnable implements Runnable {
    public final VideoToAudioActivity activity;

    public NoAudioRunnable(VideoToAudioActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // setCancelable(false) blocks dismissal by the back key or by touching outside the dialog.
        // The dialog can only be left through OK, which ends the activity.
        builder.setTitle(R.string.no_audio_found)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DismissListener(this))
                .show();
    }
}
