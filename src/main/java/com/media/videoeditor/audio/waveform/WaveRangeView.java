/*
 * An audio range picker. It draws per-frame gains scaled to the largest one, shades the parts
 * outside start..end, and marks the two handles in white and the play position in yellow.
 * loadAudio prepares a MediaPlayer asynchronously. togglePlay starts or pauses it. While it plays,
 * positionTask polls every 50 ms on the main thread, moves the play line and stops at the end
 * handle. Setters clamp the handles and then notifyRange redraws and reports start, end and
 * length; touches move whichever handle is nearer.
 */
package com.media.videoeditor.audio.waveform;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws an audio waveform (one gain per frame) with a start and an end handle, and plays the range
 * between them. Times are in milliseconds.
 */
public class WaveRangeView extends View {

    public interface OnWaveRangeViewListener {
        void onError(Exception e);

        void onStartLoading();

        void onFinishedLoading(boolean success);

        void onPlay();

        void onStop();

        void onTimeChangeListener(long startMills, long endMillis, long durationInMills);

        void onPosition(long currentMills, long startMills, long endMillis);
    }

    /** A step of the number views, and the rewind and forward jump. */
    private static final int STEP_MS = 100;
    private static final int JUMP_MS = 5000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The task stops rescheduling itself when the player is gone or paused. On reaching the end
     * handle it calls stop, which returns the player to the start handle.
     */
    private final Runnable positionTask = new Runnable() {
        @Override
        public void run() {
            if (player == null || !player.isPlaying()) {
                return;
            }
            int position = player.getCurrentPosition();
            // For example, with the end at 8000 ms, a position of 8010 ms stops playback.
            if (position >= endMs) {
                stop();
                return;
            }
            playMs = position;
            invalidate();
            if (listener != null) {
                listener.onPosition(position, startMs, endMs);
            }
            handler.postDelayed(this, 50);
        }
    };
    private int[] gains;
    /**
     * Starting at 1 keeps onDraw from dividing by zero when every gain is 0.
     */
    private int maxGain = 1;
    private int duration;
    private int startMs;
    private int endMs;
    private int playMs;
    /**
     * This is set on ACTION_DOWN and kept for the rest of the gesture.
     */
    private boolean draggingStart;
    private MediaPlayer player;
    private OnWaveRangeViewListener listener;

    public WaveRangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnWaveRangeViewListener(OnWaveRangeViewListener listener) {
        this.listener = listener;
    }

    /**
     * Prepares the player of the range.
     */
    public void loadAudio(Uri uri) {
        // The previous player and any pending position polls are cleared first.
        release();
        if (listener != null) {
            listener.onStartLoading();
        }
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (listener != null) {
                    listener.onFinishedLoading(true);
                }
            }
        });
        try {
            player.setDataSource(getContext(), uri);
            player.prepareAsync();
        } catch (Exception e) {
            // A failed setDataSource reports a failed load and then the exception.
            if (listener != null) {
                listener.onFinishedLoading(false);
                listener.onError(e);
            }
        }
    }

    /**
     * Shows the decoded gains; the whole length is selected. Without a known duration it is counted
     * from the samples.
     */
    public void setWaveformData(int numSamples, int samplesPerSecond, int frameGainCount, long duration, int[] gains) {
        this.gains = gains;
        maxGain = 1;
        // Only the first frameGainCount entries set the scale.
        for (int i = 0; i < frameGainCount; i++) {
            maxGain = Math.max(maxGain, gains[i]);
        }
        // Without a positive duration, the length is taken from the samples: 441000 samples at
        // 44100 per second give 10000 ms. The 1000L keeps the product from overflowing int. This
        // path needs samplesPerSecond above zero.
        this.duration = (int) (duration > 0 ? duration : numSamples * 1000L / samplesPerSecond);
        startMs = 0;
        endMs = this.duration;
        // A new waveform puts the play line back at 0.
        playMs = 0;
        notifyRange();
    }

    public int getStartMilliSecs() {
        return startMs;
    }

    public int getEndMillSecs() {
        return endMs;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Moves the start within 0..end.
     */
    public void setStartPosition(int ms) {
        // For example, with the end at 5000 ms, 6000 becomes 5000 and -200 becomes 0.
        startMs = Math.max(0, Math.min(ms, endMs));
        notifyRange();
    }

    /**
     * Moves the end within start..duration.
     */
    public void setEndPosition(int ms) {
        // For example, with the start at 2000 ms and a duration of 9000 ms, 1500 becomes 2000 and
        // 9500 becomes 9000.
        endMs = Math.min(duration, Math.max(ms, startMs));
        notifyRange();
    }

    /**
     * bias is a signed number of 100 ms steps.
     */
    public void updateStartTime(int bias) {
        // A bias of -3 moves the start 300 ms earlier.
        setStartPosition(startMs + bias * STEP_MS);
    }

    public void updateEndTime(int bias) {
        setEndPosition(endMs + bias * STEP_MS);
    }

    /**
     * Plays from the start handle, or from where it was paused inside the range; pauses if playing.
     */
    public void togglePlay() {
        // Calls are ignored before audio is loaded or while the length is unknown.
        if (player == null || duration <= 0) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
            handler.removeCallbacks(positionTask);
            if (listener != null) {
                listener.onStop();
            }
            return;
        }
        // With a range of 2000..8000, a play position of 9000 restarts at 2000, while a pause at
        // 4500 resumes there.
        if (playMs < startMs || playMs >= endMs) {
            playMs = startMs;
        }
        player.seekTo(playMs);
        player.start();
        if (listener != null) {
            listener.onPlay();
        }
        // Posting starts the polling that drives the play line and the end stop.
        handler.post(positionTask);
    }

    public void rewind() {
        // The jump stops at the start handle: from 6000 with the start at 2000, 6000 - 5000 = 1000
        // becomes 2000.
        jumpTo(Math.max(startMs, playMs - JUMP_MS));
    }

    public void forward() {
        jumpTo(Math.min(endMs, playMs + JUMP_MS));
    }

    /**
     * This works without a player too, moving only the drawn line and the reported position.
     */
    private void jumpTo(int ms) {
        playMs = ms;
        if (player != null) {
            player.seekTo(ms);
        }
        invalidate();
        if (listener != null) {
            listener.onPosition(playMs, startMs, endMs);
        }
    }

    private void stop() {
        // This relies on player being non-null, which positionTask checks before calling it.
        player.pause();
        handler.removeCallbacks(positionTask);
        playMs = startMs;
        player.seekTo(startMs);
        invalidate();
        if (listener != null) {
            listener.onStop();
        }
    }

    public void release() {
        handler.removeCallbacks(positionTask);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void notifyRange() {
        invalidate();
        if (listener != null) {
            listener.onTimeChangeListener(startMs, endMs, endMs - startMs);
        }
    }

    private float xOf(int ms) {
        // Milliseconds map to pixels across the width: 2500 of 10000 ms on a 1000 px view gives
        // 250.
        return duration <= 0 ? 0 : getWidth() * (float) ms / duration;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are refused before a waveform is set, so they can go to other views.
        if (duration <= 0) {
            return false;
        }
        // x is clamped to 0..1 of the width before scaling, so a touch at 1200 px on a 1000 px
        // view gives the full duration.
        int ms = (int) (Math.max(0, Math.min(1, event.getX() / Math.max(1, getWidth()))) * duration);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A tie between the two distances goes to the start handle.
            draggingStart = Math.abs(ms - startMs) <= Math.abs(ms - endMs);
        }
        // Every event, including UP, moves the chosen handle to the touch.
        if (draggingStart) {
            setStartPosition(ms);
        } else {
            setEndPosition(ms);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        float center = getHeight() / 2f;
        canvas.drawColor(Color.rgb(0x26, 0x32, 0x38));
        if (gains != null && gains.length > 0) {
            paint.setColor(Color.rgb(0x4F, 0xC3, 0xF7));
            for (int x = 0; x < width; x++) {
                // Each pixel column shows one gain. With 500 gains over 1000 px each gain spans
                // two columns. The min guards the last index.
                int gain = gains[Math.min(gains.length - 1, x * gains.length / width)];
                // The line's half-height is the gain's share of maxGain times half the view
                // height.
                float half = center * gain / maxGain;
                canvas.drawLine(x, center - half, x, center + half, paint);
            }
        }
        paint.setColor(0x88000000);
        canvas.drawRect(0, 0, xOf(startMs), getHeight(), paint);
        canvas.drawRect(xOf(endMs), 0, width, getHeight(), paint);
        paint.setColor(Color.WHITE);
        // Each handle is a 4 px bar centred on its time.
        canvas.drawRect(xOf(startMs) - 2, 0, xOf(startMs) + 2, getHeight(), paint);
        canvas.drawRect(xOf(endMs) - 2, 0, xOf(endMs) + 2, getHeight(), paint);
        paint.setColor(Color.YELLOW);
        canvas.drawLine(xOf(playMs), 0, xOf(playMs), getHeight(), paint);
    }
}
