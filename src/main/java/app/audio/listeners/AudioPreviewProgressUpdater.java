/*
 * One progress step for the preview screen. While playing, it sets the seek bar to position as a
 * percentage of duration and shows "position/duration". It then either stops at the range end or
 * posts MSG_UPDATE_PROGRESS for the next step after PROGRESS_INTERVAL_MS. A null player, a
 * non-positive duration, or the range-end stop posts nothing further. A stopped player only
 * refreshes the icon.
 */
package app.audio.listeners;

import app.common.ui.util.TimeFormatter;
import com.media.videoeditor.audio.AudioPreviewActivity;

import java.util.Locale;

public class AudioPreviewProgressUpdater implements Runnable {
    public final AudioPreviewActivity activity;

    public AudioPreviewProgressUpdater(AudioPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (AudioPreviewActivity.getMediaPlayer(activity) == null) {
            return;
        }

        if (AudioPreviewActivity.getMediaPlayer(activity).isPlaying()) {
            int position = AudioPreviewActivity.getMediaPlayer(activity).getCurrentPosition();

            // Zero would make the progress division meaningless.
            if (AudioPreviewActivity.getDuration(activity) <= 0) {
                return;
            }

            // Float division avoids integer truncation, e.g. 30000 of 120000 gives 0.25 × 100 =
            // 25.
            int progress = (int) (position * 1.0f / AudioPreviewActivity.getDuration(activity) * 100);
            AudioPreviewActivity.getSeekBar(activity).setProgress(progress);

            // Show "position/duration"
            String durationStr = TimeFormatter.format(AudioPreviewActivity.getDuration(activity));
            String positionStr = TimeFormatter.format(position);
            String displayStr = String.format(Locale.getDefault(), "%s/%s", positionStr, durationStr);
            AudioPreviewActivity.getTimeView(activity).setText(displayStr);

            // Past the range end, the player is paused and sent back to the range start. When end
            // is not past start, playback runs to the end of the file.
            if (AudioPreviewActivity.getEndTime(activity) > AudioPreviewActivity.getStartTime(activity) && position > AudioPreviewActivity.getEndTime(activity)) {
                AudioPreviewActivity.requestPausePlayback(activity);
                AudioPreviewActivity.requestSeekTo(activity, AudioPreviewActivity.getStartTime(activity));
            } else if (AudioPreviewActivity.getPlaybackHandler(activity) != null) {
                AudioPreviewActivity.getPlaybackHandler(activity).sendEmptyMessageDelayed(
                        AudioPreviewActivity.MSG_UPDATE_PROGRESS, AudioPreviewActivity.PROGRESS_INTERVAL_MS);
            }
        } else {
            AudioPreviewActivity.requestUpdatePlayPauseIcon(activity);
        }
    }
}
