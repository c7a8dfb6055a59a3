/*
 * Hosts the screen that turns a GIF into a video; the GIF's path arrives as an intent extra.
 * onCreate checks the GIF and an output folder supplied by the subclass, decodes the GIF with
 * GifDrawable to read its duration and frame count, then binds a repeat seek bar, an FPS spinner
 * and a convert button. The repeat count (seek bar progress plus one) and the chosen frame rate
 * together drive the estimated video length label. A converter reports back through the
 * ConvertCallback methods, which toggle the converting flag and show, advance and hide a progress
 * dialog that is built lazily. Subclasses provide the output folder, an ad view and the handling
 * of result messages.
 */
package com.github.melvono.media.ui;

import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import common.media.kit.DisplayUtil;
import common.media.kit.core.TimeUtil;
import common.media.kit.core.convert.ConvertCallback;
import common.media.kit.core.ui.ConvertClickListener;
import common.media.kit.core.ui.FpsSelectListener;
import common.media.kit.core.ui.RepeatChangeListener;
import common.media.kit.file.FileUtil;

import com.didikee.android.media.R;

import pl.droidsonroids.gif.GifDrawable;

import java.io.File;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public abstract class GifToVideoConvertActivity extends BaseMediaActivity implements ConvertCallback {
    public static final String GIF_PATH_EXTRA = "gif_path";
    public static final String TAG = "GifToVideoActivity";

    public File gifFile;
    public File dstFolder;
    public AppCompatSeekBar seekBar;
    public Button convertButton;
    public TextView repeatText;
    public TextView durationText;
    public Spinner fpsSpinner;
    /**
     * Filled from the GifDrawable; it stays 0 if decoding fails, which onCreate treats as invalid
     * media.
     */
    public int durationMs;
    public int frameCount;
    /**
     * Frame rates offered by the spinner, in spinner order: the GIF's own rate first, then 5 to
     * 30. setupFpsSpinner fills it once, so it is empty until then.
     */
    public ArrayList<Integer> fpsList = new ArrayList<Integer>();
    /**
     * Index into fpsList of the chosen rate; 0 selects the GIF's own rate.
     */
    public int fpsIndex = 0;
    /**
     * True between onConvertStart and onConvertFinish.
     */
    public boolean converting = false;

    /**
     * Built on the first showProgress call and reused for later conversions.
     */
    public AlertDialog progressDialog;
    public ProgressBar progressBar;

    // Accessors used by the listener classes
    public static void refreshRepeatLabel(GifToVideoConvertActivity activity, int progress) {
        activity.updateRepeatLabel(progress);
    }

    public static File getGifFile(GifToVideoConvertActivity activity) {
        return activity.gifFile;
    }

    public static File getDstFolder(GifToVideoConvertActivity activity) {
        return activity.dstFolder;
    }

    public static int repeatCountOf(GifToVideoConvertActivity activity) {
        return activity.getRepeatCount();
    }

    public static AppCompatSeekBar getSeekBar(GifToVideoConvertActivity activity) {
        return activity.seekBar;
    }

    public static boolean isConverting(GifToVideoConvertActivity activity) {
        return activity.converting;
    }

    public static int setFpsIndex(GifToVideoConvertActivity activity, int fpsIndex) {
        // Only stores the index and echoes it back; the duration label is not recomputed here.
        activity.fpsIndex = fpsIndex;
        return fpsIndex;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.media_frag_giftovideo);
        initActionBar();

        String gifPath = getIntent().getStringExtra(GIF_PATH_EXTRA);
        String dstPath = getOutputDirPath();
        gifFile = new File(gifPath);
        dstFolder = new File(dstPath);
        // The folder is created before the checks below, so the isDirectory check fails only when
        // mkdirs could not make it or the path is an existing file.
        if (!dstFolder.exists()) {
            dstFolder.mkdirs();
        }
        // On a missing GIF or an unusable folder the method only logs and returns, so the activity
        // stays open with no views bound and seekBar stays null.
        if (gifFile == null || !gifFile.exists()) {
            Log.e(TAG, "Gif file is NOT exist");
            return;
        }
        if (dstFolder == null || !dstFolder.isDirectory()) {
            Log.d(TAG, "dstFolder isDirectory: " + dstFolder.isDirectory());
            Log.e(TAG, "Dst Folder is NOT a folder");
            return;
        }

        ImageView gifImage = (GifImageView) findViewById(R.id.gif_image);
        seekBar = (AppCompatSeekBar) findViewById(R.id.seekBar);
        convertButton = (Button) findViewById(R.id.convert);
        repeatText = (TextView) findViewById(R.id.repeat);
        durationText = (TextView) findViewById(R.id.duration);
        fpsSpinner = (Spinner) findViewById(R.id.fps);

        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_container);
        attachAdView(adContainer);

        // A decoding exception is only printed; frameCount and durationMs then keep 0, and the
        // check below closes the screen.
        try {
            GifDrawable gifDrawable = new GifDrawable(gifFile);
            gifImage.setImageDrawable(gifDrawable);
            durationMs = gifDrawable.getDuration();
            frameCount = gifDrawable.getNumberOfFrames();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (frameCount <= 0 || durationMs <= 0) {
            finish();
            Toast.makeText(this, R.string.exception_invalid_media_path, Toast.LENGTH_LONG).show();
            return;
        }
        seekBar.setOnSeekBarChangeListener(new RepeatChangeListener(this));
        convertButton.setOnClickListener(new ConvertClickListener(this));
        // This runs before setupFpsSpinner, so fpsList is still empty here and the duration label
        // first shows "--".
        updateRepeatLabel(seekBar.getProgress());
        setupFpsSpinner();
    }

    private void setupFpsSpinner() {
        if (frameCount > 0 && durationMs > 0) {
            String rate = String.valueOf(1.0f * durationMs / frameCount);
            Log.d(TAG, String.format("Frame count: %d, Duration: %d, rate: %s", frameCount,
                    durationMs, rate));
            ArrayList<String> fpMenus = new ArrayList<String>();

            // Rounds 1000 ms divided by the average frame delay. For example, 2000 ms over 20
            // frames is 100 ms per frame, which gives 10.0 and so 10 FPS; 12.4 rounds to 12 and
            // 12.5 to 13.
            Float v = 1.0f * 1000 / (1.0f * durationMs / frameCount);
            int originalFps = (int) (v + 0.5f);
            // The GIF's own rate goes first and can repeat a fixed entry, e.g. 10 followed by 5,
            // 10, 15 and so on.
            fpsList.add(originalFps);
            fpsList.add(5);
            fpsList.add(10);
            fpsList.add(15);
            fpsList.add(20);
            fpsList.add(25);
            fpsList.add(30);

            for (int i = 0; i < fpsList.size(); i++) {
                int fps = fpsList.get(i);
                String fpsMenu;
                // Only the first entry, the GIF's own rate, carries the extra label taken from
                // android.R.string.copy.
                if (i == 0) {
                    fpsMenu = String.format("%d FPS (%s)", fps, getString(android.R.string.copy));
                } else {
                    fpsMenu = String.format("%d FPS", fps);
                }
                fpMenus.add(fpsMenu);
            }
            ArrayAdapter<String> list = new ArrayAdapter<String>(this, android.R.layout
                    .simple_spinner_dropdown_item, fpMenus);
            fpsSpinner.setAdapter(list);
            fpsSpinner.setOnItemSelectedListener(new FpsSelectListener(this));
        }
    }

    public int getFps() {
        // Throws IndexOutOfBoundsException while fpsList is empty, that is, before setupFpsSpinner
        // has run.
        return fpsList.get(fpsIndex);
    }

    public void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void updateRepeatLabel(int progress) {
        // The seek bar's progress is zero-based, so progress 0 means a single pass.
        int counts = progress + 1;
        String processLine = String.format("%s: %d %s", getString(R.string.repeat), counts,
                getString(R.string.times));
        repeatText.setText(processLine);

        if (frameCount > 0 && fpsList.size() > 0) {
            int fps = fpsList.get(fpsIndex);
            // Milliseconds for one pass of all frames at the chosen rate, times the number of
            // passes. For example, 20 frames at 10 FPS is 2000 ms, and progress 2 means 3 passes,
            // so 6000 ms is passed to TimeUtil.formatDuration.
            float df = 1000.0f / fps * frameCount;
            long duration = (long) (df * counts);
            String durationFormat = TimeUtil.formatDuration(duration);
            durationText.setText(String.format("%s: %s %s", getString(R.string.video_length),
                    durationFormat, getString(R.string.second)));
        } else {
            durationText.setText("--");
        }
    }

    @Override
    public boolean isConvertCanceled() {
        // Cancellation is reported once the activity is finishing.
        return isFinishing();
    }

    @Override
    public void onConvertStart() {
        converting = true;
        showProgress();
    }

    @Override
    public void onConvertProgress(int value) {
        // Progress that arrives while no dialog is visible is dropped.
        if (progressDialog == null || !progressDialog.isShowing()) {
            return;
        }
        progressBar.setProgress(value);
    }

    private void showToast(String message) {
        // Besides showing the message, it forwards it to the subclass's onConvertError, so every
        // finished conversion also reaches that hook.
        FileUtil.showMessage(GifToVideoConvertActivity.this, message);
        onConvertError(message);
    }

    @Override
    public void onConvertFinish(Object object) {
        // The flag is cleared and the dialog hidden before the result message is shown.
        converting = false;
        dismissProgress();
        // object must not be null, since toString is called on it directly.
        showToast(object.toString());
    }

    private int getRepeatCount() {
        // seekBar is null when onCreate returned early, and one pass is then assumed.
        if (seekBar != null) {
            return seekBar.getProgress() + 1;
        }
        return 1;
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showProgress() {
        // The dialog and the bar are created once; later calls reuse both.
        if (progressDialog == null) {
            FrameLayout frameLayout = new FrameLayout(this);
            int padding = DisplayUtil.dpToPx(this, 24);
            // Leaves 24 dp on three sides and 48 dp at the bottom around the horizontal bar.
            frameLayout.setPadding(padding, padding, padding, padding * 2);
            progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
            frameLayout.addView(progressBar);

            // The dialog is not cancelable, so back cannot dismiss it mid-conversion; only
            // dismissProgress closes it.
            progressDialog = new AlertDialog.Builder(this).setTitle(R.string.processing)
                    .setView(frameLayout)
                    .setCancelable(false).create();
        }
        // Resets the bar so a reused dialog does not show the previous run's final value.
        progressBar.setProgress(0);
        progressDialog.show();
    }

    /**
     * Subclass hook that receives the layout's ad container; it is called before the GIF is
     * decoded.
     */
    public abstract void attachAdView(FrameLayout adContainer);

    /**
     * Receives the message of every finished conversion through showToast.
     */
    public abstract void onConvertError(String message);

    /**
     * Path of the output folder; onCreate creates the folder if it is missing.
     */
    public abstract String getOutputDirPath();
}
