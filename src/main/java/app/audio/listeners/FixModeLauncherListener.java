/*
 * Dialog button handler that opens AudioTrimFixModeActivity with the trim screen's audio URI under
 * the "uri" extra. The which argument is ignored, so every button using this listener does the
 * same thing.
 */
package app.audio.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.media.videoeditor.audio.AudioTrimActivity;
import com.media.videoeditor.audio.AudioTrimFixModeActivity;

public class FixModeLauncherListener implements DialogInterface.OnClickListener {
    public final AudioTrimActivity activity;

    public FixModeLauncherListener(AudioTrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, AudioTrimFixModeActivity.class);
        intent.putExtra("uri", AudioTrimActivity.getAudioUri(activity));
        activity.startActivity(intent);
    }
}
