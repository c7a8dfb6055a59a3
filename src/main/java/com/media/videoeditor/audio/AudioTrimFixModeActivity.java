/*
 * Trims audio without a waveform: it shows the file's name, duration and path, and offers a
 * RangeSeekBar on a 0–100 scale. The range changes, preview clicks and apply clicks are handled by
 * listener classes built with this activity. Those listeners reach its fields through the static
 * accessors here, and triggerTrim runs the private trimAudio for them. trimAudio reads startTime
 * and endTime, which nothing in this class writes except the setters and the public fields. It
 * checks the range and the extension, then passes a timestamped name to the shared trim action.
 */
package com.media.videoeditor.audio;

import android.support.annotation.Nullable;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import app.audio.listeners.FixModeApplyClickListener;
import app.audio.listeners.FixModePreviewClickListener;
import app.audio.listeners.FixModeRangeListener;
import app.common.ui.util.DurationFormatter;
import app.common.ui.util.TimeFormatter;
import app.media.MediaUriInfoReader;
import app.ui.converter.UiActionManager;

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
   * Uses the same "uri" key as AudioTrimActivity, so both screens read the same Intent extra.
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
   * Both start at 0 until something sets them. trimAudio compares endTime with
   * mediaInfo.getDuration(), so the two values must use the same unit.
   */
  public               long                 startTime;
  public               long                 endTime;

  /**
   * Exposes the private trimAudio to callers outside the class.
   */
  public static void triggerTrim(AudioTrimFixModeActivity activity) {
    activity.trimAudio();
  }

  public static CheckBox getFixModeCheckBox(AudioTrimFixModeActivity activity) {
    return activity.fixModeCheckBox;
  }

  public static long getStartTime(AudioTrimFixModeActivity activity) {
    return activity.startTime;
  }

  public static void setStartTime(AudioTrimFixModeActivity activity, long startTime) {
    activity.startTime = startTime;
  }

  public static long getEndTime(AudioTrimFixModeActivity activity) {
    return activity.endTime;
  }

  public static void setEndTime(AudioTrimFixModeActivity activity, long endTime) {
    activity.endTime = endTime;
  }

  public static Uri getAudioUri(AudioTrimFixModeActivity activity) {
    return activity.mUri;
  }

  public static MediaUriInfo getMediaInfo(AudioTrimFixModeActivity activity) {
    return activity.mediaInfo;
  }

  public static TextView getStartView(AudioTrimFixModeActivity activity) {
    return activity.startView;
  }

  public static TextView getEndView(AudioTrimFixModeActivity activity) {
    return activity.endView;
  }

  public static TextView getTimeView(AudioTrimFixModeActivity activity) {
    return activity.timeView;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_audio_trim_fixmode);
    setTitle(R.string.audio_trim);
    Intent intent = getIntent();
    if (intent != null) {
      mUri = intent.getParcelableExtra(EXTRA_URI);
    }
    // Either failure finishes the screen before any view is bound, so trimAudio's null checks
    // cover a screen that was never set up.
    if (mUri == null) {
      Toast.makeText(this, R.string.exception_unknown_error, Toast.LENGTH_SHORT).show();
      finish();
      return;
    }
    mediaInfo = MediaUriInfoReader.read(this, mUri, "audio/*");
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
    rangeSeekBar.setOnRangeChangedListener(new FixModeRangeListener(this));
    // Both thumbs start at the ends of the 0–100 scale, so the whole file is selected at first.
    // Mapping the bar to startTime and endTime is left to FixModeRangeListener.
    rangeSeekBar.setRange(0, 100);
    rangeSeekBar.setProgress(0, 100);
    findViewById(R.id.save).setOnClickListener(new FixModeApplyClickListener(this));

    playButton.setOnClickListener(new FixModePreviewClickListener(this));
  }

  private void trimAudio() {
    if (rangeSeekBar == null || mediaInfo == null) return;
    //是否截取完成
    long duration = endTime - startTime;
    // Integer division means a range must span at least 1000 units. For example, 999 divides to 0
    // and is rejected. Before any range is set, both times are 0, so this check fires first.
    if (duration / 1000 <= 0) {
      Toast.makeText(this, R.string.exception_trimming_time_error, Toast.LENGTH_SHORT).show();
      return;
    }
    // Selecting the whole file is refused and the user is asked to trim first.
    if (startTime == 0 && endTime == mediaInfo.getDuration()) {
      Toast.makeText(this, R.string.tip_please_trim_first, Toast.LENGTH_SHORT).show();
      return;
    }

    // The extension is taken from the text after the last dot, and the output name reuses it. An
    // empty or missing extension is rejected.
    String fileType = null;
    try {
      String name = mediaInfo.getName();
      int i = name.lastIndexOf(".");
      // For example, "clip.m4a" gives i = 4 and fileType "m4a", while "clip." gives "".
      fileType = i < 0 ? "" : name.substring(i + 1, name.length());
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (TextUtils.isEmpty(fileType)) {
      Toast.makeText(this, R.string.exception_format_not_supported, Toast.LENGTH_SHORT).show();
      return;
    }
    String timeSuffix = TimeFormatter.formatForFileName(System.currentTimeMillis());
    // Unlike the waveform screen, this name keeps none of the original base name, only the
    // timestamp and the extension.
    String newName = "Trim_" + timeSuffix;
    UiActionManager.getInstance().getActions()
        .trimToFormat(AudioTrimFixModeActivity.this, mUri, newName + "." + fileType, startTime, endTime);
  }
}
