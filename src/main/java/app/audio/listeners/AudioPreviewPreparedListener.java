/*
 * Runs once the preview player is prepared. It stores the duration, fills the info line with the
 * file size and extension, and swaps the loading layout for the content layout. It then either
 * seeks to the range start and lets the seek listener begin playback, or starts playback at once.
 */
package app.audio.listeners;

import android.media.MediaPlayer;
import android.os.Build;
import android.text.format.Formatter;
import android.view.View;

import com.media.videoeditor.audio.AudioPreviewActivity;

import java.util.Locale;

public class AudioPreviewPreparedListener implements MediaPlayer.OnPreparedListener {
    public final AudioPreviewActivity activity;

    public AudioPreviewPreparedListener(AudioPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // All UI work is skipped when the screen is already closing.
        if (activity.isFinishing()) {
            return;
        }

        AudioPreviewActivity.setDuration(activity, mp.getDuration());

        String path = AudioPreviewActivity.getMediaInfo(activity).getName();
        String suffix = "";
        try {
            // Takes the text after the last dot, e.g. "song.mp3" gives "mp3". With no dot,
            // lastIndexOf gives -1, so "song" gives "song". A failure leaves the suffix empty.
            suffix = path.substring(path.lastIndexOf(".") + 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        String size = Formatter.formatFileSize(activity, AudioPreviewActivity.getMediaInfo(activity).getSize());
        String text = String.format(Locale.getDefault(), "%s  %s", size, suffix);
        AudioPreviewActivity.getInfoView(activity).setText(text);
        AudioPreviewActivity.getLoadingLayout(activity).setVisibility(View.GONE);
        AudioPreviewActivity.getContentLayout(activity).setVisibility(View.VISIBLE);

        // A seek is needed only for a range whose end is past its start and whose start is above
        // 0. Otherwise playback begins at the start of the file.
        if (AudioPreviewActivity.getEndTime(activity) > AudioPreviewActivity.getStartTime(activity) && AudioPreviewActivity.getStartTime(activity) > 0) {
            // SEEK_CLOSEST, available from API 26, targets the exact start time. Older versions
            // use the int overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mp.setOnSeekCompleteListener(AudioPreviewActivity.getSeekCompleteListener(activity));
                mp.seekTo(AudioPreviewActivity.getStartTime(activity), MediaPlayer.SEEK_CLOSEST);
            } else {
                mp.setOnSeekCompleteListener(AudioPreviewActivity.getSeekCompleteListener(activity));
                mp.seekTo((int) AudioPreviewActivity.getStartTime(activity));
            }
        } else {
            AudioPreviewActivity.requestStartPlayback(activity);
        }
    }
}
