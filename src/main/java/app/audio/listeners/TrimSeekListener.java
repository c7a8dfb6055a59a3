/*
 * Progress callback for the waveform loading task. It scales a load fraction to progress dialog
 * units and publishes it at most once per 100 ms, measured from the task's stored time, which is
 * reset only when a value is published. It always returns true.
 */
package app.audio.listeners;

import app.media.editor.audio.loader.ProgressListener;
import com.media.videoeditor.audio.AudioTrimActivity;

public class TrimSeekListener implements ProgressListener {
    public final AudioTrimActivity.LoadWaveformTask owner;

    public TrimSeekListener(AudioTrimActivity.LoadWaveformTask owner) {
        this.owner = owner;
    }

    @Override
    public boolean onSeek(float percent) {
        long now = System.currentTimeMillis();

        if (now - AudioTrimActivity.LoadWaveformTask.getStartTime(owner) > 100) {
            // Because the value is multiplied by the dialog maximum, percent acts as a fraction,
            // e.g. max 100 and 0.42 publish 42.
            float progressValue = AudioTrimActivity.LoadWaveformTask.getProgressDialog(owner).getMax() * percent;
            AudioTrimActivity.LoadWaveformTask.publishProgressValues(owner, (int) progressValue);
            AudioTrimActivity.LoadWaveformTask.setStartTime(owner, now);
        }
        return true;
    }
}
