/*
 * Screen that previews a video passed in the launching intent's "uri" extra, lets the user choose
 * MP3 or AAC (and, for MP3, a constant bitrate or a variable quality level), then hands the choice
 * to the shared action manager to save the extracted audio. onCreate wires the views to listener
 * classes that reach back into the activity through the static accessors. The start listener is
 * attached to the convert button, and runConversion reads the radio groups and seek bars into a
 * format, bitrate and quality. A URI is required, and without it the screen closes at once.
 */
package com.media.ui;

import android.support.annotation.Nullable;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.media.MediaUriInfoReader;
import app.ui.converter.BackClickListener;
import app.ui.converter.BitrateModeListener;
import app.ui.converter.PlayToggleClickListener;
import app.ui.converter.Constants;
import app.ui.converter.FormatListener;
import app.ui.converter.NoAudioRunnable;
import app.ui.converter.PlaybackProgressListener;
import app.ui.converter.PlayerStateListener;
import app.ui.converter.SeekBarListener;
import app.ui.converter.StartClickListener;
import app.ui.converter.UiActionManager;

import com.androidx.media.MediaUriInfo;
import com.media.ui.view.SimpleVideoView;

import java.io.IOException;

/**
 * 视频提取音频
 */
public class VideoToAudioActivity extends BaseUiActivity {

    public static final String TAG = "VideoToAudioActivity";

    public Uri videoUri;

    public SimpleVideoView videoView;
    public View playLayout;
    public ImageView playImage;

    public RadioGroup formatGroup;
    public RadioGroup encoderGroup;

    public View mp3Layout;
    public View cbrLayout;
    public View vbrLayout;

    public SeekBar cbrSeekBar;
    public android.widget.SeekBar vbrSeekBar;

    public TextView cbrText;
    public TextView vbrText;

    public EditText nameEdit;

    public Button convertButton;

    public View adContainer;

    /**
     * The same listener instance is attached to both the CBR and the VBR seek bar in onCreate.
     */
    public SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBarListener(this);

    /**
     * Static accessors give helper listeners this activity's views; they return the fields
     * unchanged, so each is null until onCreate has run its findViewById calls.
     */
    public static View getVbrLayout(VideoToAudioActivity activity) {
        return activity.vbrLayout;
    }

    public static View getCbrLayout(VideoToAudioActivity activity) {
        return activity.cbrLayout;
    }

    public static View getMp3Layout(VideoToAudioActivity activity) {
        return activity.mp3Layout;
    }

    public static ImageView getPlayButton(VideoToAudioActivity activity) {
        return activity.playImage;
    }

    public static SeekBar getCbrSeekBar(VideoToAudioActivity activity) {
        return activity.cbrSeekBar;
    }

    public static SeekBar getVbrSeekBar(VideoToAudioActivity activity) {
        return activity.vbrSeekBar;
    }

    public static TextView getCbrText(VideoToAudioActivity activity) {
        return activity.cbrText;
    }

    public static TextView getVbrText(VideoToAudioActivity activity) {
        return activity.vbrText;
    }

    public static SimpleVideoView getVideoView(VideoToAudioActivity activity) {
        return activity.videoView;
    }

    /**
     * Lets outside callers start a conversion, since startConversion itself is private.
     */
    public static void runConversion(VideoToAudioActivity activity) {
        activity.startConversion();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        if (intent != null) {
            videoUri = intent.getParcelableExtra("uri");
        }

        // A null intent and a missing extra both leave videoUri null; the screen then toasts and
        // finishes before setting any layout, so no view field is assigned.
        if (videoUri == null) {
            Toast.makeText(this, R.string.exception_video_not_found, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        setContentView(R.layout.ui_activity_mp4_to_audio);
        setTitle(R.string.video_to_audio);

        videoView = findViewById(R.id.simple_video_view);
        playLayout = findViewById(R.id.play_layout);

        playImage = findViewById(R.id.play);

        formatGroup = findViewById(R.id.audio_format);
        encoderGroup = findViewById(R.id.audio_encoder);

        mp3Layout = findViewById(R.id.layout_mp3);
        cbrLayout = findViewById(R.id.layout_cbr);
        vbrLayout = findViewById(R.id.layout_vbr);

        cbrSeekBar = findViewById(R.id.sb_cbr);
        vbrSeekBar = findViewById(R.id.sb_vbr);

        cbrText = findViewById(R.id.tv_cbr);
        vbrText = findViewById(R.id.tv_vbr);

        convertButton = findViewById(R.id.convert);
        adContainer = findViewById(R.id.ad_container);
        nameEdit = findViewById(R.id.edit_name);

        findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
        videoView.setOnSimpleVideoViewListener(new PlayerStateListener(this));
        videoView.setOnVideoProgressListener(new PlaybackProgressListener(this));
        videoView.setVideoSource(this, videoUri);
        playLayout.setOnClickListener(new PlayToggleClickListener(this));

        encoderGroup.setOnCheckedChangeListener(new BitrateModeListener(this));
        formatGroup.setOnCheckedChangeListener(new FormatListener(this));

        // Clicking the first child of each group checks it, so the listeners apply a default mode
        // and format; this needs each group to have at least one child.
        encoderGroup.getChildAt(0).performClick();
        formatGroup.getChildAt(0).performClick();

        // The VBR bar runs from 0 to MAX_QUALITY, while the CBR bar's progress is an index into
        // BITRATES, so its maximum is the last index.
        vbrSeekBar.setMax(Constants.MAX_QUALITY);
        cbrSeekBar.setMax(Constants.BITRATES.length - 1);

        cbrSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);
        vbrSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);

        // Both bars start at their maximum: the last BITRATES entry for CBR, and for VBR the top
        // position, which startConversion turns into quality 0.
        cbrSeekBar.setProgress(Constants.BITRATES.length - 1);
        vbrSeekBar.setProgress(Constants.MAX_QUALITY);

        convertButton.setOnClickListener(new StartClickListener(this));
        MediaUriInfo mediaUriInfo = MediaUriInfoReader.getMediaUriInfo(getContentResolver(), videoUri);

        // Prefills the name field with the display name minus its extension, e.g. "clip.mp4"
        // becomes "clip". A name without a dot gives index -1, so substring throws; that, like a
        // null name, is caught and the field is left unchanged.
        if (mediaUriInfo != null) {
            try {
                String name = mediaUriInfo.getDisplayName();
                int index = name.lastIndexOf(".");
                Log.d(TAG, "name: " + name);
                name = name.substring(0, index);
                nameEdit.setText(name);
                nameEdit.setSelection(name.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs after the video source is set, so the no-audio notice follows the screen setup.
        verifyAudioTrack();
    }

    @Override
    public void onDestroy() {

        // videoView is still null when onCreate returned early for a missing URI, hence the check.
        if (videoView != null) {
            videoView.release();
        }

        super.onDestroy();
    }

    /**
     * 调用业务层方法转换音频
     * @param fileUri 文件路径
     * @param format 音频格式：MP3, AAC
     * @param fileName 文件名
     * @param bitrate 比特率
     * @param quality 质量
     */
    private void convertAudio(Uri fileUri, String format, String fileName, int bitrate, int quality) {
        Log.d(TAG, "Audio format: " + format + " File name: " + fileName + " bitrate: " + bitrate + " quality: " + quality );
        // A bitrate or quality of -1 reaches the action unchanged when that setting does not
        // apply.
        UiActionManager.getInstance().getActions().saveConverted(this, fileUri, format, fileName, bitrate, quality);
    }

    /**
     * 验证音轨
     */
    private void verifyAudioTrack() {

        // The no-audio runnable is posted on the video view to run after 200 ms rather than
        // immediately.
        if (! hasAudioTrack(this, videoUri)) {
            // 视频没有音轨
            videoView.postDelayed(new NoAudioRunnable(this), 200L);
        }
    }

    /**
     * 开始转换音频
     */
    private void startConversion() {

        // Mp3, Aac
        String audioFormat;

        // Any checked id other than the MP3 button, including no selection, falls back to AAC.
        if (formatGroup.getCheckedRadioButtonId() == R.id.mp3) {
            audioFormat =  "mp3";
        } else {
            audioFormat =  "aac";
        }

        // -1 marks a setting that does not apply: AAC leaves both at -1, CBR sets only bitRate,
        // and VBR sets only quality.
        int bitRate = -1, quality = -1;
        if ("aac".equalsIgnoreCase(audioFormat)) {
            // 比特率不可以调节
            Log.d(TAG, "audio: " + audioFormat);
        } else {
            int checkId = encoderGroup.getCheckedRadioButtonId();

            if (checkId == R.id.cbr) {
                // 比特率模式
                 int index = cbrSeekBar.getProgress(); // [0, Constants.BITRATES.length - 1]
                // The progress picks a table entry; the default, the last index, selects the last
                // bitrate in BITRATES.
                bitRate = Constants.BITRATES[index];
            } else if (checkId == R.id.vbr) {
                int index = vbrSeekBar.getProgress(); // VbrQuality[0, (9 - 0)]
                // The bar is inverted, e.g. if MAX_QUALITY is 9, progress 9 gives quality 0 and
                // progress 2 gives quality 7.
                index = Constants.MAX_QUALITY - index;
                quality = index;
            }
        }

        convertAudio(videoUri, audioFormat, getFileName(), bitRate, quality);
    }

    /**
     * Returns the trimmed text, or an empty string if the field was never found.
     */
    private String getFileName() {
        String  name = "";

        if (nameEdit != null) {
            name = nameEdit.getText().toString().trim();
        }

        return name;
    }

    /**
     * 检查视频文件是否有音轨
     *
     * @param uri The Uri determine be the file
     * @return result of check
     */
    private boolean hasAudioTrack(Context context, Uri uri) {
        // True only when the retriever returns a non-empty has-audio value; a source that cannot
        // be opened is caught and yields false.
        boolean result = false;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();

        try {
            mmr.setDataSource(context, uri);
            String audio = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);

            if (! TextUtils.isEmpty(audio)) {
                result = true;
                Log.d(TAG, "has audio");
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Release runs in finally so the retriever is freed even when setDataSource fails; it
            // is wrapped again because release declares IOException.
            try {
                mmr.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;
    }
}
