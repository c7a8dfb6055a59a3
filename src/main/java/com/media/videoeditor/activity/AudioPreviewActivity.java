/*
 * Plays the audio file named by the filepath extra on a loop and feeds its output to an on-screen
 * visualizer. The player and Visualizer are created in onResume and released in onPause, so each
 * return to the screen starts again with a new player. The Visualizer attaches to the player's
 * audio session, which is why it is set up only after the player exists.
 */
package com.media.videoeditor.activity;

import android.support.annotation.Nullable;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import app.listener.AudioCompletionListener;
import app.listener.AudioVisualizerListener;

import com.media.videoeditor.R;
import com.media.videoeditor.views.VisualizerView;

public class AudioPreviewActivity extends AppCompatActivity {

    public static final String EXTRA_FILEPATH = "filepath";

    /**
     * Null whenever the screen is paused or the file could not be opened; onPause takes a non-null
     * player as the sign that visualizer also exists.
     */
    public MediaPlayer mediaPlayer;
    public VisualizerView visualizerView;
    public Visualizer visualizer;

    public static Visualizer getVisualizer(AudioPreviewActivity activity) {
        return activity.visualizer;
    }

    public static VisualizerView getVisualizerView(AudioPreviewActivity activity) {
        return activity.visualizerView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_preview);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        visualizerView = findViewById(R.id.visualizerView);
    }

    // 該 action 執行 finish() 移除該 activity
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mediaPlayer != null) {
            // The visualizer is released before the player whose session it is attached to.
            visualizer.release();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        startPlayback();
    }

    private void startPlayback() {
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        String filePath = getIntent().getStringExtra(EXTRA_FILEPATH);
        TextView instrNext = (TextView) findViewById(R.id.tvInstruction);
        instrNext.setText("Audio stored at path " + filePath);

        mediaPlayer = MediaPlayer.create(this, Uri.parse(filePath));
        // A missing or undecodable file gives no player; the screen then only shows the path.
        if (mediaPlayer == null) {
            return;
        }

        setupVisualizer();

        // Enabled only after the capture size and listener are set, since the Visualizer accepts
        // setCaptureSize only while disabled.
        visualizer.setEnabled(true);

        mediaPlayer.setOnCompletionListener(new AudioCompletionListener(this));
        mediaPlayer.start();

        mediaPlayer.setLooping(true);
    }

    private void setupVisualizer() {
        visualizer = new Visualizer(mediaPlayer.getAudioSessionId());
        // Index 1 of the capture size range is the largest allowed size.
        visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        // Captures at half the maximum rate; the two flags request waveform data and no FFT data.
        visualizer.setDataCaptureListener(new AudioVisualizerListener(this),
                Visualizer.getMaxCaptureRate() / 2, true, false);
    }

}
