/*
 * Lets the user pick a range of an audio file on a waveform and hand that range to the shared trim
 * action. onCreate reads the Uri from the Intent and the media info, wires the buttons, number
 * views and WaveRangeView, and starts a LoadWaveformTask. The task decodes gain data in the
 * background, first with CheapSoundFile and then with SoundFileHelper. On success it passes the
 * data to setWaveformData; on failure it calls showRetryDialog. The task holds the activity only
 * through a WeakReference and checks isFinishing before touching it, and onDestroy dismisses any
 * progress dialog the task still has open.
 */
package com.media.videoeditor.audio;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.common.ui.util.DurationFormatter;
import app.common.ui.util.TimeFormatter;
import app.audio.listeners.FixModeLauncherListener;
import app.audio.listeners.TrimDismissListener;
import app.editor.module.audio.wave.WaveformData;
import app.editor.module.audio.wave.soundfile.CheapSoundFile;
import app.editor.module.audio.wave.soundfile.SoundFileProgressListener;
import app.media.MediaUriInfoReader;
import app.ui.converter.UiActionManager;

import com.androidx.media.MediaUriInfo;
import com.media.ui.trim.NumberView;
import com.media.videoeditor.R;
import com.media.videoeditor.activity.BaseActivity;
import com.media.videoeditor.audio.audiocut.soundfile.SoundFileHelper;
import com.media.videoeditor.audio.waveform.WaveRangeView;

import io.file.path.util.OutputPaths;

import java.lang.ref.WeakReference;

public class AudioTrimActivity extends BaseActivity implements View.OnClickListener {
  public static final String TAG            = "AudioTrimActivity";
  /**
   * Intent key that onCreate reads the Parcelable Uri from.
   */
  public static final String EXTRA_URI      = "uri";
  public static final int    REQUEST_CODE   = 100;
  public              Uri    audioUri;
  public              WaveRangeView waveRangeView;
  public              FloatingActionButton playButton;
  public              FloatingActionButton rewindButton;
  public              FloatingActionButton forwardButton;
  public              NumberView           startNumberView;
  public              NumberView           endNumberView;
  public              Button               saveButton;
  public              TextView             durationView;
  public              MediaUriInfo mediaInfo;
  /**
   * Kept so that onDestroy can reach the task's progress dialog.
   */
  public              LoadWaveformTask waveformTask;

  public static Uri getAudioUri(AudioTrimActivity activity) {
    return activity.audioUri;
  }

  public static WaveRangeView getWaveRangeView(AudioTrimActivity activity) {
    return activity.waveRangeView;
  }

  /**
   * Buttons are matched by identity against the four registered in onCreate. Only the play branch
   * null-checks waveRangeView; the other branches call it directly.
   */
  @Override public void onClick(View view) {
    if (view == playButton) {
      if (waveRangeView != null)
        waveRangeView.togglePlay();
    } else if (view == rewindButton) {
      waveRangeView.rewind();
    } else if (view == forwardButton) {
      waveRangeView.forward();
    } else if (view == saveButton) {
      saveTrimmedAudio();
    }
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_audio_trim);
    setTitle(R.string.audio_trim);
    Intent intent = getIntent();
    if (intent != null) {
      audioUri = intent.getParcelableExtra(EXTRA_URI);
    }

    // onDestroy still runs after either early finish. That is why it null-checks waveRangeView and
    // waveformTask, which stay null on these paths.
    if (audioUri == null) {
      Toast.makeText(this, R.string.exception_unknown_error, Toast.LENGTH_SHORT).show();
      finish();
      return;
    }
    mediaInfo = MediaUriInfoReader.read(this, audioUri, "audio/*");
    if (mediaInfo == null) {
      Toast.makeText(this, R.string.exception_file_parse_failed, Toast.LENGTH_SHORT).show();
      finish();
      return;
    }

    setToolbarTitle(getString(R.string.audio_trim));
    waveRangeView = (WaveRangeView) findViewById(R.id.waveRangeView);
    playButton = (FloatingActionButton) findViewById(R.id.play);
    rewindButton = (FloatingActionButton) findViewById(R.id.rewind);
    forwardButton = (FloatingActionButton) findViewById(R.id.forward);
    durationView = (TextView) findViewById(R.id.duration);
    startNumberView = (NumberView) findViewById(R.id.numberStart);
    endNumberView = (NumberView) findViewById(R.id.numberEnd);
    saveButton = (Button) findViewById(R.id.save);


    playButton.setOnClickListener(this);
    rewindButton.setOnClickListener(this);
    forwardButton.setOnClickListener(this);
    saveButton.setOnClickListener(this);

    // Wave view callbacks keep the play icon and the start, end and duration displays in step with
    // the selection and playback.
    waveRangeView.setOnWaveRangeViewListener(new WaveRangeView.OnWaveRangeViewListener() {
      @Override public void onError(Exception e) {
        // A failing view releases its own resources; the loading callbacks below are left empty.
        waveRangeView.release();
      }

      @Override public void onStartLoading() {
      }

      @Override public void onFinishedLoading(boolean success) {
      }

      @Override public void onPlay() {
        playButton.setImageResource(R.drawable.ic_action_pause_48dp);
      }

      @Override public void onStop() {
        playButton.setImageResource(R.drawable.ic_action_play_48dp);
      }

      @Override
      public void onTimeChangeListener(long startMills, long endMillis, long durationInMills) {
        durationView.setText(DurationFormatter.format(durationInMills));
        startNumberView.setNum(startMills);
        endNumberView.setNum(endMillis);
      }

      @Override public void onPosition(long currentMills, long startMills, long endMillis) {
        startNumberView.setNum(startMills);
        endNumberView.setNum(endMillis);
      }
    });
    //Load Wave Data;
    waveRangeView.loadAudio(audioUri);

    // Each number view's click moves one edge of the selection by the given bias, delegating to
    // the wave view.
    startNumberView.setOnNumberClickListener(new NumberView.OnNumberClickListener() {
      @Override public void updateNumber(int bias) {
        waveRangeView.updateStartTime(bias);
      }
    });
    endNumberView.setOnNumberClickListener(new NumberView.OnNumberClickListener() {
      @Override public void updateNumber(int bias) {
        waveRangeView.updateEndTime(bias);
      }
    });

    // Runs last because onPreExecute shows a dialog on this activity and onPostExecute writes into
    // waveRangeView, so both must already exist.
    startDecoding();
  }

  @Override public void onDestroy() {
    if (waveRangeView != null)
      waveRangeView.release();
    // A decode still running keeps its progress dialog up; it goes with the screen.
    if (waveformTask != null && waveformTask.progressDialog != null)
      waveformTask.progressDialog.dismiss();
    super.onDestroy();
  }

  private void startDecoding() {
    waveformTask = new LoadWaveformTask(this, mediaInfo);
    waveformTask.execute(audioUri);
  }

  /**
   * Shown from onPostExecute when both decoders return no usable data. Back and outside taps
   * cannot cancel it. Confirm is handled by FixModeLauncherListener, and any dismissal goes to
   * TrimDismissListener.
   */
  private void showRetryDialog() {
    new AlertDialog.Builder(this).setCancelable(false)
        .setTitle(R.string.retry)
        .setMessage(R.string.retry_using_compatibility_mode_message)
        .setPositiveButton(R.string.confirm, new FixModeLauncherListener(this))
        .setNegativeButton(R.string.cancel, null)
        .setOnDismissListener(new TrimDismissListener(this))
        .show();
  }

  private void saveTrimmedAudio() {
    long startMills = waveRangeView.getStartMilliSecs();
    long endMillis = waveRangeView.getEndMillSecs();

    // Rejects an empty or reversed range. For example, start 5000 and end 5000 shows the
    // zero-length message.
    if (startMills >= endMillis) {
      Toast.makeText(this, R.string.exception_trimmed_audio_lenght_cannot_be_0, Toast.LENGTH_LONG)
          .show();
      return;
    }

    // The end may not pass the wave view's own duration.
    if (endMillis > waveRangeView.getDuration()) {
      Toast.makeText(this, R.string.exception_trimming_time_error, Toast.LENGTH_LONG).show();
      return;
    }

    // The new name keeps the original base name and extension and adds a timestamp. For example,
    // "song.mp3" becomes "song_Trim_<time>.mp3"; a name without a dot keeps no extension.
    String filename = mediaInfo.getName();
    int i = filename.lastIndexOf(".");
    if (i < 0) i = filename.length();
    String prefix = filename.substring(0, i);
    // When there is no dot, i equals the length, and Math.min stops i + 1 from running past the
    // end, so substring returns "" instead of throwing.
    String postfix = filename.substring(Math.min(i + 1, filename.length()));
    String newName = prefix + "_Trim_" + TimeFormatter.formatForFileName(System.currentTimeMillis());

    Log.d(TAG, "filename: " + filename + "  newName: " + newName);
    // Hands the Uri, the new file name and the millisecond range to the shared action; the
    // trimming itself happens there.
    UiActionManager.getInstance().getActions()
        .trimToFormat(AudioTrimActivity.this, audioUri, newName + "." + postfix, startMills,
            endMillis);
  }

  /**
   * Called from onPostExecute on the main thread. It does nothing when the view was never found.
   */
  public void setWaveformData(int numSamples, int samplesPerSecond, int frameGainCount, long duration,
      int[] gains) {
    if (waveRangeView != null)
      waveRangeView.setWaveformData(numSamples, samplesPerSecond, frameGainCount, duration, gains);
  }

  /**
   * A static nested class, so it holds no implicit reference to the activity; the WeakReference
   * lets a closed screen be collected while decoding continues.
   */
  public static class LoadWaveformTask extends AsyncTask<Uri, Integer, WaveformData> {

    public WeakReference<AudioTrimActivity> activityRef;
    public ProgressDialog                   progressDialog;
    /**
     * Set in onPreExecute and reset on each published update, so progress is posted at most about
     * once every 100 ms.
     */
    public long                             startTime;
    @NonNull
    public final MediaUriInfo mediaInfo;

    public LoadWaveformTask(AudioTrimActivity activity, @NonNull MediaUriInfo mediaUriInfo) {
      activityRef = new WeakReference<>(activity);
      this.mediaInfo = mediaUriInfo;
    }

    @Override public void onPreExecute() {
      super.onPreExecute();
      startTime = System.currentTimeMillis();
      AudioTrimActivity activity = activityRef.get();
      if (null != activity && !activity.isFinishing()) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(R.string.processing);
        progressDialog.setCancelable(true);
        progressDialog.show();
      }
    }

    /**
     * All three counts must be positive and gains must be non-empty; anything else counts as a
     * failed decode and leads to the next decoder or to null.
     */
    private boolean hasValidSoundData(int numSamples, int samplesPerSecond, int frameGainCount,
        int[] gains) {
      return !(numSamples <= 0
          || samplesPerSecond <= 0
          || frameGainCount <= 0
          || gains == null
          || gains.length <= 0);
    }

    @Override public WaveformData doInBackground(Uri... uris) {

      Uri uri = uris[0];
      Activity activity = activityRef.get();
      // Returning null here makes onPostExecute return early as well, because it repeats the same
      // activity check.
      if (activity == null || activity.isFinishing()) return null;

      String name = mediaInfo.getName();
      long fileSize = mediaInfo.getSize();
      SoundFileProgressListener progressListener = new SoundFileProgressListener() {
        @Override public void reportProgress(double fractionComplete) {
          long now = System.currentTimeMillis();
          // No progress is published when onPreExecute skipped the dialog, which is why
          // onProgressUpdate can use progressDialog without a null check. For example, a fraction
          // of 0.42 is sent as 42.
          if (now - startTime > 100 && progressDialog != null) {
            startTime = now;
            publishProgress((int) (fractionComplete * 100));
          }
        }
      };
      String outPutPath = OutputPaths.of(name);
      // Stays 0 when the metadata is missing or cannot be parsed, because Long.parseLong throws on
      // null and the catch swallows it. Decoding still goes ahead with a duration of 0.
      long duration = 0;
      MediaMetadataRetriever retriever = null;
      try {
        retriever = new MediaMetadataRetriever();
        retriever.setDataSource(activity, uri);
        String metaDuration =
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        duration = Long.parseLong(metaDuration);
      } catch (Exception e) {
        e.printStackTrace();
      }
      // Released in its own try, so a failure here does not stop decoding.
      if (retriever != null) {
        try {
          retriever.release();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      // Any exception, a null result or invalid data from the first decoder falls through to the
      // second.
      try {
        CheapSoundFile soundFile =
            CheapSoundFile.create(activity, uri, outPutPath, fileSize, progressListener);
        if (soundFile != null) {
          int numSamples = soundFile.getNumSamples();
          int samplesPerSecond = soundFile.getSamplesPerSecond();
          int frameGainCount = soundFile.getFrameGainCount();
          int[] gains = soundFile.getGains();

          if (hasValidSoundData(numSamples, samplesPerSecond, frameGainCount, gains)) {
            return new WaveformData(numSamples, samplesPerSecond, frameGainCount, duration, gains);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

      Log.d(TAG, "CheapSoundFile 处理失败,尝试第二种方案");

      // Second attempt with the same inputs and the same listener; a null helper ends the task
      // with null.
      try {
        SoundFileHelper helper = SoundFileHelper.create(activity, uri, outPutPath, fileSize, progressListener);
        if (helper == null) {
          Log.d(TAG, "获取数据失败: SoundFileHelper");
          return null;
        }
        int numSamples = helper.getNumSamples();
        int samplesPerSecond = helper.getSamplesPerSecond();
        int frameGainCount = helper.getFrameGainCount();
        int[] gains = helper.getGains();
        if (hasValidSoundData(numSamples, samplesPerSecond, frameGainCount, gains)) {
          return new WaveformData(numSamples, samplesPerSecond, frameGainCount, duration, gains);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

      return null;
    }

    @Override public void onProgressUpdate(Integer... values) {
      super.onProgressUpdate(values);
      Integer progress = values[0];
      AudioTrimActivity activity = activityRef.get();
      if (null != activity && !activity.isFinishing()) {
        progressDialog.setProgress(progress);
      }
    }

    @Override public void onPostExecute(WaveformData soundInfo) {
      super.onPostExecute(soundInfo);
      AudioTrimActivity activity = activityRef.get();
      // When the activity is finishing, the dialog is not dismissed here; onDestroy dismisses it
      // instead.
      if (null == activity || activity.isFinishing()) return;
      progressDialog.dismiss();
      if (soundInfo == null) {
        activity.showRetryDialog();
      } else {
        activity.setWaveformData(soundInfo.getNumSamples(), soundInfo.getSamplesPerSecond(),
            soundInfo.getFrameGainCount(), soundInfo.getDuration(), soundInfo.getGains());
      }
    }
  }
}
