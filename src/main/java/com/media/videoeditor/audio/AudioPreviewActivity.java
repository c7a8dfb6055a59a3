/*
 * Plays one audio Uri in a MediaPlayer with a play/pause button, a seek bar and a time label.
 * onCreate checks the Uri and its duration, shows the loading layout and prepares the player
 * asynchronously; the prepared, completion, click, touch and seek listeners are separate classes
 * that reach this activity's fields and private methods through the static accessors. While
 * playing, a HandlerThread's PlaybackHandler receives MSG_UPDATE_PROGRESS and posts
 * progressRunnable to the UI thread. Pausing, from the button or onPause, quits that thread, and
 * onDestroy releases the player.
 */
package com.media.videoeditor.audio;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.audio.listeners.AudioPreviewClickListener;
import app.audio.listeners.AudioPreviewCompletionListener;
import app.audio.listeners.AudioPreviewPreparedListener;
import app.audio.listeners.AudioPreviewProgressUpdater;
import app.audio.listeners.AudioPreviewSeekListener;
import app.audio.listeners.AudioPreviewTouchListener;
import app.media.MediaUriInfoReader;

import com.androidx.media.MediaUriInfo;
import com.media.videoeditor.R;
import com.media.videoeditor.activity.BaseActivity;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class AudioPreviewActivity extends BaseActivity {
    public MediaPlayer mediaPlayer;
    public MediaUriInfo mediaInfo;
    public Uri mediaUri;

    public static final int MSG_UPDATE_PROGRESS = 1;
    public static final int MSG_SEEK_COMPLETE = 2;
    public static final int PROGRESS_INTERVAL_MS = 200;
    public PlaybackHandler playbackHandler;
    public HandlerThread playbackThread;

    public SeekBar seekBar;
    public View loadingLayout;
    public View contentLayout;
    /**
     * Starts at 0 and is written through setDuration.
     */
    public int duration;
    /**
     * Optional trim range from launchWithRange; both stay 0 when the activity is started through
     * launch.
     */
    public long startTime;
    public long endTime;

    public TextView nameView;
    public TextView infoView;
    public TextView timeView;
    public ImageButton playPauseButton;
    /**
     * Created once per activity: the seek listener is handed out by getSeekCompleteListener, and
     * the same runnable is posted for every progress update.
     */
    public MediaPlayer.OnSeekCompleteListener seekCompleteListener = new AudioPreviewSeekListener(this);
    public Runnable progressRunnable = new AudioPreviewProgressUpdater(this);

    // Accessors used by the player's listener classes.
    public static int getDuration(AudioPreviewActivity activity) {
        return activity.duration;
    }

    public static MediaUriInfo getMediaInfo(AudioPreviewActivity activity) {
        return activity.mediaInfo;
    }

    public static void requestTogglePlayPause(AudioPreviewActivity activity) {
        activity.togglePlayPause();
    }

    public static MediaPlayer getMediaPlayer(AudioPreviewActivity activity) {
        return activity.mediaPlayer;
    }

    public static SeekBar getSeekBar(AudioPreviewActivity activity) {
        return activity.seekBar;
    }

    public static TextView getTimeView(AudioPreviewActivity activity) {
        return activity.timeView;
    }

    public static void requestPausePlayback(AudioPreviewActivity activity) {
        activity.pausePlayback();
    }

    public static PlaybackHandler getPlaybackHandler(AudioPreviewActivity activity) {
        return activity.playbackHandler;
    }

    public static void requestStopPlaybackThread(AudioPreviewActivity activity) {
        activity.stopPlaybackThread();
    }

    public static void requestProgressUpdate(AudioPreviewActivity activity) {
        activity.postProgressUpdate();
    }

    public static TextView getInfoView(AudioPreviewActivity activity) {
        return activity.infoView;
    }

    public static View getLoadingLayout(AudioPreviewActivity activity) {
        return activity.loadingLayout;
    }

    public static View getContentLayout(AudioPreviewActivity activity) {
        return activity.contentLayout;
    }

    public static long getEndTime(AudioPreviewActivity activity) {
        return activity.endTime;
    }

    public static long getStartTime(AudioPreviewActivity activity) {
        return activity.startTime;
    }

    public static MediaPlayer.OnSeekCompleteListener getSeekCompleteListener(AudioPreviewActivity activity) {
        return activity.seekCompleteListener;
    }

    public static void requestStartPlayback(AudioPreviewActivity activity) {
        activity.startPlayback();
    }

    public static void requestUpdatePlayPauseIcon(AudioPreviewActivity activity) {
        activity.updatePlayPauseIcon();
    }

    /**
     * Returns the stored duration so callers can assign and use the value in one expression.
     */
    public static int setDuration(AudioPreviewActivity activity, int duration) {
        activity.duration = duration;
        return duration;
    }

    public static void requestSeekTo(AudioPreviewActivity activity, long milliseconds) {
        activity.seekTo(milliseconds);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_player);

        Intent intent = getIntent();
        if (intent != null) {
            mediaUri = intent.getParcelableExtra("uri");

            // get trim range
            startTime = intent.getLongExtra("start_time", 0);
            endTime = intent.getLongExtra("end_time", 0);
        }

        if (mediaUri == null) {
            Toast.makeText(this, R.string.exception_audio_parsing_failed, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        mediaInfo = MediaUriInfoReader.read(this, mediaUri, "audio/*");
        // Media with no positive duration is rejected the same way as unreadable media.
        if (mediaInfo == null || mediaInfo.getDuration() <= 0) {
            Toast.makeText(this, R.string.exception_audio_parsing_failed, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        loadingLayout = findViewById(R.id.loading_layout);
        contentLayout = findViewById(R.id.content_layout);
        seekBar = findViewById(R.id.progress);
        nameView = findViewById(R.id.name);
        infoView = findViewById(R.id.info);
        timeView = findViewById(R.id.time);
        playPauseButton = findViewById(R.id.play_pause_button);

        // show loading
        loadingLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.INVISIBLE);

        // show audio name
        nameView.setText(mediaInfo.getName());

        // Preparation is asynchronous, so onCreate returns while loading continues;
        // getLoadingLayout and getContentLayout give the listener classes access to both layouts.
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(this, mediaUri);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new AudioPreviewPreparedListener(this));
            mediaPlayer.setOnCompletionListener(new AudioPreviewCompletionListener(this));
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.exception_unknown_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        playPauseButton.setOnClickListener(new AudioPreviewClickListener(this));
        seekBar.setOnTouchListener(new AudioPreviewTouchListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // release frees the native player; the null field turns later calls to pausePlayback,
        // startPlayback, togglePlayPause, updatePlayPauseIcon and seekTo into no-ops, since each
        // checks it.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen pauses the audio and quits the progress thread.
        pausePlayback();
    }

    private void pausePlayback() {
        if (mediaPlayer != null) {
            // The player takes a pause only while it plays, not while it prepares.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            stopPlaybackThread();
            updatePlayPauseIcon();
        }
    }

    /**
     * quit ends the looper and drops pending messages; clearing both fields lets startPlayback
     * build a fresh thread next time.
     */
    private void stopPlaybackThread() {
        if (playbackThread != null) {
            playbackThread.quit();
            playbackThread = null;
            playbackHandler = null;
        }
    }

    /**
     * Each start creates a new HandlerThread named player and sends one MSG_UPDATE_PROGRESS, which
     * PlaybackHandler turns into a post of progressRunnable on the UI thread.
     */
    private void startPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.start();

            playbackThread = new HandlerThread("player");
            playbackThread.start();
            playbackHandler = new PlaybackHandler(playbackThread.getLooper(), new WeakReference<>(this));
            playbackHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
        }
    }

    /**
     * Chooses by the player's current state: playing goes to pausePlayback, anything else to
     * startPlayback, then the icon is refreshed.
     */
    private void togglePlayPause() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                pausePlayback();
            } else {
                startPlayback();
            }

            updatePlayPauseIcon();
        }
    }

    /**
     * Pause icon while playing, play icon otherwise.
     */
    private void updatePlayPauseIcon() {
        if (mediaPlayer != null) {
            boolean isPlaying = mediaPlayer.isPlaying();
            playPauseButton.setImageResource(isPlaying ? R.drawable.ic_pause : R.drawable.ic_play);
        }
    }

    /**
     * PlaybackHandler calls this from its own thread; runOnUiThread moves progressRunnable onto
     * the main thread.
     */
    private void postProgressUpdate() {
        runOnUiThread(progressRunnable);
    }

    public static void launch(Activity activity, Uri audioUri) {
        Intent intent = new Intent(activity, AudioPreviewActivity.class);
        intent.putExtra("uri", audioUri);
        activity.startActivity(intent);
    }

    /**
     * Both times land in startTime and endTime and are available through getStartTime and
     * getEndTime.
     */
    public static void launchWithRange(Activity activity, Uri audioUri, long startTime, long endTime) {
        Intent intent = new Intent(activity, AudioPreviewActivity.class);
        intent.putExtra("uri", audioUri);
        intent.putExtra("start_time", startTime);
        intent.putExtra("end_time", endTime);
        activity.startActivity(intent);
    }

    /**
     * From Android O the long overload with SEEK_CLOSEST seeks to the nearest frame rather than a
     * sync point; older versions take an int, so the value is narrowed, for example 90000 stays
     * 90000 but anything past Integer.MAX_VALUE wraps.
     */
    private void seekTo(long milliseconds) {
        if (mediaPlayer != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mediaPlayer.seekTo(milliseconds, MediaPlayer.SEEK_CLOSEST);
            } else {
                mediaPlayer.seekTo((int) milliseconds);
            }
            updatePlayPauseIcon();
        }
    }

    /**
     * Runs on the HandlerThread's looper and holds the activity weakly, so queued messages cannot
     * keep a destroyed activity alive.
     */
    public static class PlaybackHandler extends Handler {
        public WeakReference<AudioPreviewActivity> activityRef;

        public PlaybackHandler(Looper looper, WeakReference<AudioPreviewActivity> activityRef) {
            super(looper);
            this.activityRef = activityRef;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            // Messages that arrive after the activity has been collected are dropped.
            AudioPreviewActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            // Only MSG_UPDATE_PROGRESS is acted on; any other message code has no effect.
            switch (msg.what) {
                case MSG_UPDATE_PROGRESS:
                    activity.postProgressUpdate();
                    break;
            }
        }
    }
}
