package app.ui.converter;

import a.b.h.a.l;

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
        // Passes no_audio_found and the OK label together with a DismissListener, which dismisses
        // and then finishes the activity.
        l.a_2 builder = new l.a_2(activity);
        builder.d(R.string.no_audio_found)
                .a(false)
                .d(android.R.string.ok, new DismissListener(this))
                .c();
    }
}
