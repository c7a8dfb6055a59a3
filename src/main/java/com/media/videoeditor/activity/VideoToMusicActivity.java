/*
 * Shows the video-to-audio screen with two spinners, one for output format and one for bitrate.
 * Each spinner gets a plain ArrayAdapter over a fixed string array and its own selection listener.
 * Each listener receives the activity, whose spFormat and spBitrate fields are public.
 */
package com.media.videoeditor.activity;

import android.support.annotation.Nullable;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import app.listener.VideoToMusicFormatSpinnerListener;
import app.listener.VideoToMusicBitrateSpinnerListener;

import com.media.videoeditor.R;

public class VideoToMusicActivity extends BaseActivity {

    public final static String TAG = "";

    public Spinner spFormat;
    public Spinner spBitrate;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_to_music);
        setToolbarTitle(getString(R.string.video_to_audio));

        spFormat = (Spinner) findViewById(R.id.sp_format);
        spBitrate = (Spinner) findViewById(R.id.sp_bitrate);

        String[] musicSourceFormat = {"MP3", "AAC", "WAV"};
        // Spinner positions index these arrays in order, so position 2 of the format spinner is
        // WAV and position 0 of the bitrate spinner is 128 KB/s.
        String[] musicSourceBitrate = {"128 KB/s", "156 KB/s", "256 KB/s", "250 KB/s", "286 KB/s"};

        ArrayAdapter<String> spAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, musicSourceFormat);
        spAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spFormat.setAdapter(spAdapter);
        spFormat.setOnItemSelectedListener(new VideoToMusicFormatSpinnerListener(this));

        ArrayAdapter<String> spBitrateAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, musicSourceBitrate);
        spBitrateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spBitrate.setAdapter(spBitrateAdapter);
        spBitrate.setOnItemSelectedListener(new VideoToMusicBitrateSpinnerListener(this));
    }
}
