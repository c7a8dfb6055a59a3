/*
 * Plays the video named by the filepath extra, with a seek bar. onPause saves the current position
 * and pauses; onResume seeks back to that position and restarts, so playback continues where it
 * stopped. The prepared and seek-bar listeners receive the activity, and the static accessors
 * expose its views and progressRunnable to outside code.
 */
package com.media.videoeditor.activity;

import android.support.annotation.Nullable;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import app.listener.PreviewPreparedListener;
import app.listener.PreviewSeekListener;
import app.listener.PreviewProgressUpdater;

import com.media.videoeditor.R;

public class PreviewActivity extends AppCompatActivity {

    public static final String EXTRA_FILEPATH = "filepath";
    public static final String EXTRA_POSITION = "position";

    public VideoView videoView;
    public SeekBar seekBar;
    /**
     * Playback position in milliseconds, saved by onPause; it is 0 on the first resume, so the
     * video starts from the beginning.
     */
    public int position;
    public Runnable progressRunnable = new PreviewProgressUpdater(this);

    public static VideoView getVideoView(PreviewActivity activity) {
        return activity.videoView;
    }

    public static SeekBar getSeekBar(PreviewActivity activity) {
        return activity.seekBar;
    }

    public static Runnable getProgressRunnable(PreviewActivity activity) {
        return activity.progressRunnable;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        videoView = findViewById(R.id.videoView);
        seekBar = findViewById(R.id.seekBar);
        String filePath = getIntent().getStringExtra(EXTRA_FILEPATH);
        TextView mTextView = (TextView) findViewById(R.id.tvInstruction);
        mTextView.setText("Video stored at path " + filePath);

        videoView.setVideoURI(Uri.parse(filePath));
        // start is called before preparation has finished; VideoView holds playback until the
        // video is prepared.
        videoView.start();

        videoView.setOnPreparedListener(new PreviewPreparedListener(this));
        seekBar.setOnSeekBarChangeListener(new PreviewSeekListener(this));
    }

    // actionbar 上事件處理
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

        position = videoView.getCurrentPosition();
        videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // On the first resume after onCreate this seeks to 0 and calls start a second time.
        videoView.seekTo(position);
        videoView.start();
    }
}
