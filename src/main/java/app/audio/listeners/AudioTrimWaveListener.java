/*
 * Mirrors WaveRangeView events on the trim screen. It swaps the play button icon with the play
 * state and writes formatted times into the start, end and position text views.
 */
package app.audio.listeners;

import com.media.videoeditor.R;
import com.media.videoeditor.audio.AudioTrimActivity;
import com.media.videoeditor.audio.waveform.WaveRangeView;
import app.common.ui.util.DurationFormatter;

public class AudioTrimWaveListener implements WaveRangeView.Listener {
    public final AudioTrimActivity activity;

    public AudioTrimWaveListener(AudioTrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayStateChanged(boolean isPlaying) {
        // While playing, the button shows the pause icon, offering the action that would stop
        // playback. When stopped, it shows play.
        if (isPlaying) {
            AudioTrimActivity.getPlayButton(activity).setImageResource(R.drawable.ic_pause);
        } else {
            AudioTrimActivity.getPlayButton(activity).setImageResource(R.drawable.ic_play);
        }
    }

    @Override
    public void onStartChanged(int secs) {
        String timeText = DurationFormatter.formatTime(secs);
        AudioTrimActivity.getStartTimeView(activity).setText(timeText);
    }

    @Override
    public void onEndChanged(int secs) {
        String timeText = DurationFormatter.formatTime(secs);
        AudioTrimActivity.getEndTimeView(activity).setText(timeText);
    }

    @Override
    public void onPositionChanged(int currentMillSecs) {
        String timeText = DurationFormatter.formatTime(currentMillSecs);
        AudioTrimActivity.getPositionView(activity).setText(timeText);
    }
}
