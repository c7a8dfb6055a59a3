package com.media.videoeditor.audio;

import a.b.a.G;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import app.common.util.format.DurationFormatter;
import app.editor.module.audio.FixModePlayClickListener;
import app.editor.module.audio.FixModeRangeChangedListener;
import app.editor.module.audio.FixModeSaveClickListener;
import app.editor.module.util.FileTimeStamp;
import app.editor.task.TaskManager;
import app.media.MediaUriInfoResolver;

import com.androidx.media.MediaUriInfo;
import com.jaygoo.widget.RangeSeekBar;
import com.media.videoeditor.R;
import com.media.videoeditor.activity.BaseActivity;

import java.util.Locale;

/**
 * 音频截取
 */
public class AudioTrimFixModeActivity extends BaseActivity {
  /**
   * The key must match the one the launching caller uses to put the Uri extra.
   */
  private static final String EXTRA_URI = "uri";
  public               Uri    mUri;
  public               MediaUriInfo     mediaInfo;
  public               TextView         titleView;
  public               TextView         durationView;
  public               TextView         pathView;
  public               RangeSeekBar     rangeSeekBar;//截取工具
  public               FloatingActionButton playButton;
  public               CheckBox             fixModeCheckBox;
  public               TextView             startView;
  public               TextView             endView;
  public               TextView             timeView;
  /**
   * startTime and endTime hold the selected range in the same units as mediaInfo.getDuration().
   * They are expected to be written by the range listener.
   */
  public               long                 startTime;
  public               long                 endTime;

  /**
   * Shows the file's title, duration and path, then sets up a 0–100 range bar that starts fully
   * selected.
   */
  @Override public void onCreate(@G Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_audio_trim_fixmode);
    setTitle(R.string.audio_trim);
    Intent intent = getIntent();
    if (intent != null) {
      mUri = intent.getParcelableExtra(EXTRA_URI);
    }
    if (mUri == null) {
      Toast.makeText(this, R.string.exception_unknown_error, Toast.LENGTH_SHORT).show();
      finish();
      return;
    }
    mediaInfo = MediaUriInfoResolver.resolve(this, mUri, "audio/*");
    if (mediaInfo == null) {
      Toast.makeText(this, R.string.exception_file_parse_failed, Toast.LENGTH_SHORT).show();
      finish();
      return;
    }

    setToolbarTitle(getString(R.string.audio_trim));
    titleView = (TextView) findViewById(R.id.title);
    durationView = (TextView) findViewById(R.id.duration);
    pathView = (TextView) findViewById(R.id.path);
    titleView.setText(String.format(Locale.getDefault(), "%s:  %s", getString(R.string.title),
        mediaInfo.getName()));
    String durationStr = DurationFormatter.format(mediaInfo.getDuration());
    durationView.setText(String.format(Locale.getDefault(), "%s:  %s", getString(R.string.duration),
        durationStr));
    pathView.setText(String.format(Locale.getDefault(), "%s:  %s", getString(R.string.path),
        mediaInfo.getPath()));

    playButton = (FloatingActionButton) findViewById(R.id.play);
    fixModeCheckBox = (CheckBox) findViewById(R.id.checkbox);
    startView = (TextView) findViewById(R.id.tv_start);
    endView = (TextView) findViewById(R.id.tv_end);
    timeView = (TextView) findViewById(R.id.tv_time);
    rangeSeekBar = (RangeSeekBar) findViewById(R.id.rangeSeekBar);
    rangeSeekBar.setOnRangeChangedListener(new FixModeRangeChangedListener(this));
    // The range is fixed at 0–100 regardless of the file's length. Positions map onto the duration
    // outside this class.
    rangeSeekBar.setRange(0, 100);
    rangeSeekBar.setProgress(0, 100);
    findViewById(R.id.save).setOnClickListener(new FixModeSaveClickListener(this));

    playButton.setOnClickListener(new FixModePlayClickListener(this));
  }

  /**
   * Validates the selection before queuing the trim. Each check that fails shows its own message
   * and returns.
   */
  private void trimAudio() {
    if (rangeSeekBar == null || mediaInfo == null) return;
    //是否截取完成
    long duration = endTime - startTime;
    // Integer division rejects any selection under one second. For example, 999 / 1000 is 0.
    if (duration / 1000 <= 0) {
      Toast.makeText(this, R.string.exception_trimming_time_error, Toast.LENGTH_SHORT).show();
      return;
    }
    // Refuses to save when the full file is still selected, since the result would not be trimmed.
    if (startTime == 0 && endTime == mediaInfo.getDuration()) {
      Toast.makeText(this, R.string.tip_please_trim_first, Toast.LENGTH_SHORT).show();
      return;
    }

    // The extension is taken from the text after the last dot, and the output name reuses it. An
    // empty extension is rejected.
    String fileType = null;
    try {
      String name = mediaInfo.getName();
      int i = name.lastIndexOf(".");
      fileType = name.substring(i + 1, name.length());
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (TextUtils.isEmpty(fileType)) {
      Toast.makeText(this, R.string.exception_format_not_supported, Toast.LENGTH_SHORT).show();
      return;
    }
    String timeSuffix = FileTimeStamp.create();
    // Unlike the waveform screen, the output name does not include the original base name.
    String newName = "Trim_" + timeSuffix;
    TaskManager.getInstance()
        .getAudioEditor()
        .trim(AudioTrimFixModeActivity.this, mUri, newName + "." + fileType, startTime, endTime);
  }
}
