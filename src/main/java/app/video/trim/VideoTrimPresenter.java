/*
 * Drives the trim screen. It owns the MediaPlayer, wires the timeline, seek bar and texture
 * listeners, and converts the timeline's 0–1 handle fractions into millisecond bounds that it
 * reports through a TrimListener. Setup runs as bindViews with the four views, then bindViews(),
 * which loads metadata, starts async preparation and computes the initial bounds. Playback resumes
 * either directly or after a seek that carries a completion listener. startPlayback starts a
 * progress thread guarded by lock. Static accessors expose internal state to helper listener
 * classes, and release frees the player and the timeline.
 */
package app.video.trim;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.didikee.android.media.R;
import com.github.melvono.media.ui.widget.VideoSeekBarView;
import com.github.melvono.media.ui.widget.VideoTimelineView;

import app.media.core.video.DurationFormatter;
import app.media.core.video.TimeFormatter;
import app.media.core.video.VideoInfoLoader;
import media.model.VideoMetaData;

public class VideoTrimPresenter implements VideoDelegate {

    public static final String TAG = "VideoTrimPresenter";
    public Activity activity;
    public VideoTimelineView timelineView;
    public VideoSeekBarView seekBarView;
    public TextureView textureView;
    public final Uri videoUri;

    public MediaPlayer player;
    public TrimListener listener;
    public FrameLayout container;

    /**
     * Null when metadata could not be loaded; in that case duration stays 0 and no layout listener
     * is added.
     */
    public VideoMetaData videoInfo;

    /**
     * Guards togglePlayPause; it is written through setPrepared.
     */
    public boolean prepared = false;
    /**
     * Total length in ms from videoInfo; every fraction-to-milliseconds conversion multiplies by
     * it.
     */
    public long duration = 0;
    /**
     * Seek-bar position as a 0–1 fraction of the whole video, not of the trim window.
     */
    public float progress = 0;
    /**
     * When true, the next resumePlayback seeks to the seek bar position with the completion
     * listener attached, instead of starting at once.
     */
    public boolean needsSeek;
    /**
     * Non-null while a progress thread has been started from here; read and written under lock.
     */
    public Thread playbackThread = null;
    public final Object lock = new Object();

    /**
     * Trim bounds in ms, derived from the handle fractions by updateLeftMs and updateRightMs and
     * returned by getBounds.
     */
    public long leftMs = 0;
    public long rightMs = 0;

    /**
     * Attached only by resumePlayback's pending-seek path and cleared on the other paths.
     */
    public MediaPlayer.OnSeekCompleteListener seekCompleteListener = new PresenterSeekCompleteListener(this);
    /**
     * Runnable run by the progress thread that startPlayback creates.
     */
    public Runnable progressRunnable = new PresenterPlaybackLoop(this);

    public VideoTrimPresenter(Activity activity, Uri videoUri) {
        this.activity = activity;
        this.videoUri = videoUri;
    }

    /**
     * These static bridges give helper listener classes access to private methods and fields.
     */
    public static void syncLeftSeek(VideoTrimPresenter presenter) {
        presenter.applyLeftSeek();
    }

    public static Activity getActivity(VideoTrimPresenter presenter) {
        return presenter.activity;
    }

    public static void syncLeftTime(VideoTrimPresenter presenter) {
        presenter.updateLeftMs();
    }

    public static void syncRightTime(VideoTrimPresenter presenter) {
        presenter.updateRightMs();
    }

    public static float getProgress(VideoTrimPresenter presenter) {
        return presenter.progress;
    }

    public static TextureView getTextureView(VideoTrimPresenter presenter) {
        return presenter.textureView;
    }

    public static FrameLayout getVideoContainer(VideoTrimPresenter presenter) {
        return presenter.container;
    }

    public static VideoMetaData readVideoInfo(VideoTrimPresenter presenter) {
        return presenter.videoInfo;
    }

    public static Object getLock(VideoTrimPresenter presenter) {
        return presenter.lock;
    }

    public static boolean isPrepared(VideoTrimPresenter presenter) {
        return presenter.prepared;
    }

    public static VideoTimelineView getTimelineView(VideoTrimPresenter presenter) {
        return presenter.timelineView;
    }

    public static long getDuration(VideoTrimPresenter presenter) {
        return presenter.duration;
    }

    public static MediaPlayer getMediaPlayer(VideoTrimPresenter presenter) {
        return presenter.player;
    }

    public static void requestPause(VideoTrimPresenter presenter) {
        presenter.pausePlayback();
    }

    public static VideoSeekBarView getSeekBar(VideoTrimPresenter presenter) {
        return presenter.seekBarView;
    }

    /**
     * Each setter returns the value it assigned, mirroring a Java assignment expression.
     */
    public static float setCurrentProgress(VideoTrimPresenter presenter, float progress) {
        presenter.progress = progress;
        return progress;
    }

    public static boolean setSeekPending(VideoTrimPresenter presenter, boolean needsSeek) {
        presenter.needsSeek = needsSeek;
        return needsSeek;
    }

    public static Thread setPlaybackThread(VideoTrimPresenter presenter, Thread playbackThread) {
        presenter.playbackThread = playbackThread;
        return playbackThread;
    }

    public static boolean setPrepared(VideoTrimPresenter presenter, boolean prepared) {
        presenter.prepared = prepared;
        return prepared;
    }

    /**
     * Routes to the private seekTo, which clamps the time first.
     */
    public static void seekTo(VideoTrimPresenter presenter, int progressMs) {
        presenter.seekTo(progressMs);
    }

    public void setListener(TrimListener listener) {
        this.listener = listener;
    }

    /**
     * Must be called before bindViews(), which dereferences all four views.
     */
    public void bindViews(VideoTimelineView timelineView, VideoSeekBarView seekBarView, TextureView textureView, FrameLayout container) {
        this.container = container;
        this.timelineView = timelineView;
        this.seekBarView = seekBarView;
        this.textureView = textureView;
    }

    /**
     * Sets up the timeline, seek bar colors and listeners, then loads the video, prepares the
     * player and computes the bounds.
     */
    @Override
    public void bindViews() {
        timelineView.setVideoPath(activity, videoUri);
        timelineView.setColor(0xFFFFFFFF);
        seekBarView.color = activity.getResources().getColor(R.color.colorPrimary);
        seekBarView.invalidate();

        timelineView.setDelegate(new PresenterTimelineListener(this));
        seekBarView.delegate = new PresenterSeekBarListener(this);
        textureView.setSurfaceTextureListener(new PresenterSurfaceListener(this));

        // loadVideoInfo must run before updateBounds, because the bounds multiply the handle
        // fractions by duration.
        loadVideoInfo();
        preparePlayer();
        updateBounds();
    }

    @Override
    public void togglePlayPause() {
        // Does nothing until the player exists and has been prepared.
        if (player != null && prepared) {
            if (player.isPlaying()) {
                pausePlayback();
            } else {
                resumePlayback();
            }
        }
    }

    /**
     * Requires a live player; unlike togglePlayPause, it checks neither null nor prepared.
     */
    public void pauseIfPlaying() {
        if (player.isPlaying()) {
            pausePlayback();
        }
    }

    /**
     * Builds the text "label: formatted duration" with "s" appended for the span between the
     * bounds. It shrinks one character to 85%. The span is from length-2 to length-1, the single
     * character just before the appended "s"; for a 10-character string that is index 8.
     */
    private void updateDurationLabel() {
        // Segment length in ms; for example, leftMs 2000 and rightMs 6500 give 4500.
        long segmentMs = rightMs - leftMs;
        String label = String.format("%s: %s", activity.getString(R.string.duration), DurationFormatter.format(segmentMs));
        String durationStr = label + "s";
        SpannableString durationFinalStr = new SpannableString(durationStr);
        int lStart = durationStr.length() - 2;
        int lEnd = durationStr.length() - 1;
        durationFinalStr.setSpan(new RelativeSizeSpan(0.85f), lStart, lEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (listener != null) {
            listener.setDurationText(durationFinalStr);
        }
    }


    private void resumePlayback() {
        // Clears the last recorded position before playback restarts, possibly from an earlier
        // point.
        progress = 0;
        Log.d(TAG, "Play start: " + System.currentTimeMillis());

        // A pending seek attaches seekCompleteListener and seeks to the seek bar's time, for
        // example 0.35 of 10000 ms gives 3500; otherwise any leftover listener is cleared and
        // playback starts at once.
        if (needsSeek) {
            player.setOnSeekCompleteListener(seekCompleteListener);
            seekTo((int) (duration * seekBarView.getProgress()));
            needsSeek = false;
        } else {
            player.setOnSeekCompleteListener(null);
            startPlayback();
        }
    }

    /**
     * Requires a non-null player; pausing passes true to notifyPlaying, while startPlayback passes
     * false.
     */
    private void pausePlayback() {
        player.pause();
        notifyPlaying(true);
    }

    private void updateBounds() {
        updateLeftMs();
        updateRightMs();
    }

    /**
     * An exact 0 skips the multiplication; otherwise 0.25 of 40000 ms, for example, gives 10000,
     * truncated toward zero.
     */
    private void updateLeftMs() {
        if (timelineView.getLeftProgress() == 0) {
            leftMs = 0;
        } else {
            leftMs = (long) (timelineView.getLeftProgress() * duration);
        }
        showLeftTime(leftMs);
    }

    private void updateRightMs() {
        // A right handle at exactly 1 maps to the full duration, so float precision loss cannot
        // cut off the last milliseconds.
        if (timelineView.getRightProgress() == 1) {
            rightMs = duration;
        } else {
            rightMs = (long) (timelineView.getRightProgress() * duration);
        }
        showRightTime(rightMs);
    }

    /**
     * Preparation is asynchronous. The completion and prepared callbacks are set before
     * prepareAsync so that neither is missed. A failing data source is only logged, and the player
     * stays unprepared.
     */
    private void preparePlayer() {
        player = new MediaPlayer();
        player.setOnCompletionListener(new VideoCompletionListener(this));
        player.setOnPreparedListener(new VideoPreparedListener(this));
        try {
            player.setDataSource(activity, videoUri);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadVideoInfo() {
        videoInfo = VideoInfoLoader.load(activity, videoUri);
        // Without metadata, duration stays 0 and no layout listener is registered.
        if (videoInfo == null) {
            return;
        }
        duration = videoInfo.duration;
        // The listener is never removed here, so it runs on every later layout pass.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new PresenterLayoutListener(this));
    }

    /**
     * Reports the paused state, moves the bar to the left handle and seeks the player there; a
     * failing seek is only logged.
     */
    private void applyLeftSeek() {
        notifyPlaying(true);
        seekBarView.setProgress(timelineView.getLeftProgress());
        try {
            seekTo((int) (timelineView.getLeftProgress() * duration));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats the new left bound, passes it to the listener if one is set, and refreshes the
     * duration label, which depends on both bounds.
     */
    private void showLeftTime(long posMs) {
        String leftStr = TimeFormatter.format(posMs);
        if(listener != null){
            listener.setLeftTime(styleTimeText(leftStr));
        }
        updateDurationLabel();
    }

    private void showRightTime(long posMs) {
        String rightStr = TimeFormatter.format(posMs);
        if(listener != null){
            listener.setRightTime(styleTimeText(rightStr));
        }
        updateDurationLabel();
    }

    /**
     * Shrinks only the final character to 85%; for a 5-character string the span covers index 4.
     */
    private SpannableString styleTimeText(String timeStr) {
        SpannableString out = new SpannableString(timeStr);
        int dotIndex = timeStr.length() - 1;
        out.setSpan(new RelativeSizeSpan(0.85f), dotIndex, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return out;
    }

    /**
     * Starts the player, reports the state and drops any seek-complete listener. The progress
     * thread is created only if the reference is null; the check and the assignment share the
     * lock, so no second thread starts from here while one is recorded.
     */
    public void startPlayback() {
        player.start();
        notifyPlaying(false);
        player.setOnSeekCompleteListener(null);

        synchronized (lock) {
            if (playbackThread == null) {
                playbackThread = new Thread(progressRunnable);
                playbackThread.start();
            }
        }

        Log.d(TAG, "Play SeekComplete: " + System.currentTimeMillis());
        // Same window mapping as the periodic update: duration 10000, handles 0.2 and 0.6, and
        // position 2000 give progress 0.2.
        float start = timelineView.getLeftProgress() * duration;
        float end = timelineView.getRightProgress() * duration;
        // A zero-width window is widened by 0.01 ms to avoid dividing by zero.
        if (start == end) {
            start = end - 0.01f;
        }
        float clampProgress = (player.getCurrentPosition() - start) / (end - start);
        float range = timelineView.getRightProgress() - timelineView.getLeftProgress();
        progress = timelineView.getLeftProgress() + range * clampProgress;
        seekBarView.setProgress(progress);
    }

    private void notifyPlaying(boolean isPaused) {
        if (listener != null) {
            listener.setPlaying(isPaused);
        }
    }

    /**
     * Clamps to the range from 0 to duration; for example, -50 becomes 0, and 12000 on a 10000 ms
     * video becomes 10000. From API 26, SEEK_CLOSEST seeks to the closest frame even when it is
     * not a sync frame; older devices use the default seek. Without a player, nothing happens.
     */
    private void seekTo(int progressMs) {
        if (player != null) {
            if (progressMs < 0) {
                progressMs = 0;
            }
            long dur = duration;
            if (progressMs > dur) {
                progressMs = (int) dur;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                player.seekTo(progressMs, MediaPlayer.SEEK_CLOSEST);
            } else {
                player.seekTo(progressMs);
            }
        }
    }

    /**
     * Receives display text and the play state from the presenter; every call is skipped while no
     * listener is set.
     */
    public interface TrimListener {
        void setRightTime(CharSequence timeText);
        void setPlaying(boolean playing);
        void setDurationText(CharSequence durationText);
        void setLeftTime(CharSequence timeText);
    }

    public VideoMetaData getVideoInfo() {
        return videoInfo;
    }

    /**
     * Returns a new array on each call, so changing it does not alter the stored bounds.
     */
    public long[] getBounds() {
        return new long[]{leftMs, rightMs};
    }

    /**
     * Each step moves a handle by 100 ms, clamped so left stays between 0 and rightMs and right
     * stays between leftMs and duration. For example, leftMs 50 steps back to 0. Only the timeline
     * is updated; leftMs and rightMs are not written here.
     */
    public void stepLeftBackward() {
        long newLeft = Math.max(leftMs - 100, 0);
        // Multiplying by 1f forces float division, so 2500 ms of 10000 gives 0.25.
        timelineView.setLeftProgress(newLeft * 1f / duration);
    }

    public void stepLeftForward() {
        long newLeft = Math.min(leftMs + 100, rightMs);
        timelineView.setLeftProgress(newLeft * 1f / duration);
    }

    public void stepRightBackward() {
        long newRight = Math.max(rightMs - 100, leftMs);
        timelineView.setRightProgress(newRight * 1f / duration);
    }

    public void stepRightForward() {
        long newRight = Math.min(rightMs + 100, duration);
        timelineView.setRightProgress(newRight * 1f / duration);
    }

    @Override
    public void release() {
        if (player != null) {
            try {
                player.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            player.release();
            player = null;
        }
        if (timelineView != null) {
            timelineView.destroy();
        }
    }

    /**
     * Starts the player directly, without startPlayback's progress thread or listener updates.
     */
    public void play() {
        if (player != null) {
            player.start();
        }
    }
}
