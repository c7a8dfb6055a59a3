/*
 * Shows the name, duration and path of the audio Uri passed in the "uri" extra and lets the user
 * pick an output format for it. onCreate finishes early on a missing Uri, unreadable media or an
 * input extension not listed by SupportedAudioFormats, and otherwise builds one radio button per
 * output format except the input's own. The save button's ConvertClickListener calls onSaveClick,
 * which reads the checked button's label, turns it into an output file path and passes the Uri and
 * that path to the action router's setFormat.
 */
package com.media.videoeditor.audio;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.action.launcher.FileNameGenerator;
import app.audio.listeners.ConvertClickListener;
import app.audio.listeners.SupportedAudioFormats;
import app.media.MediaUriInfoReader;
import app.media.core.DisplayUtils;
import app.common.ui.util.DurationFormatter;
import app.media2.Logger;
import app.ui.converter.UiActionManager;

import com.androidx.media.MediaUriInfo;
import com.media.videoeditor.R;
import com.media.videoeditor.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Locale;

public class AudioConvertActivity extends BaseActivity {
    /**
     * Read from the intent in onCreate; when it is null the activity finishes before any view is
     * built.
     */
    public Uri mediaUri;
    public MediaUriInfo mediaInfo;

    public TextView titleView;
    public TextView durationView;
    public TextView pathView;

    public RadioGroup formatGroup;
    public Button saveButton;

    /**
     * Lowercased extension of the input file name, compared case-insensitively with the supported
     * list and with each output label.
     */
    public String fileExtension;
    /**
     * Display labels of the output formats; a checked label, lowercased, also becomes the output
     * file extension.
     */
    public ArrayList<String> formatNames;

    // Lets the save button listener start the conversion.
    public static void onSaveClick(AudioConvertActivity activity) {
        activity.saveConvertedFile();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_convert);

        Intent intent = getIntent();
        if (intent != null) {
            mediaUri = intent.getParcelableExtra("uri");
        }

        if (mediaUri == null) {
            finish();
            return;
        }

        // Null here means the Uri could not be read as audio, which ends the activity with a
        // toast.
        mediaInfo = MediaUriInfoReader.read(this, mediaUri, "audio/*");
        if (mediaInfo == null) {
            // toast error message
            Toast.makeText(this, R.string.exception_invalid_media_path, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        setToolbarTitle(getString(R.string.format_converter));

        formatGroup = findViewById(R.id.rg_format);
        saveButton = findViewById(R.id.save);

        titleView = findViewById(R.id.title);
        durationView = findViewById(R.id.duration);
        pathView = findViewById(R.id.path);

        String value = String.format(Locale.getDefault(), "%s:  %s",
                getString(R.string.title), mediaInfo.getName());
        titleView.setText(value);

        value = DurationFormatter.format(mediaInfo.getDuration());
        value = String.format(Locale.getDefault(), "%s:  %s",
                getString(R.string.duration), value);
        durationView.setText(value);

        value = String.format(Locale.getDefault(), "%s:  %s",
                getString(R.string.path), mediaInfo.getPath());
        pathView.setText(value);

        // audio filter to check the file extension before load the formats.
        fileExtension = getFileExtension(mediaInfo.getName()).toLowerCase();
        // The input extension is checked against SupportedAudioFormats before any output options are built.
        // Unknown inputs end the activity with a long toast that names the extension.
        if (!isSupportedFormat(fileExtension)) {
            value = String.format(Locale.getDefault(), "%s: %s",
                    getString(R.string.exception_format_not_supported), fileExtension);
            Toast.makeText(this, value, Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // add supported output formats
        formatNames = new ArrayList<>();
        formatNames.add(getString(R.string.mp3));
        formatNames.add(getString(R.string.aac));
        formatNames.add(getString(R.string.m4a));
        formatNames.add(getString(R.string.wav));

        // create radio buttons
        int sizeInPixels = DisplayUtils.dpToPx(this, 42.0F);
        for (int i = 0; i < formatNames.size(); i++) {
            String format = formatNames.get(i);

            // A label equal to the input extension, ignoring case, gets no button, so the input's
            // own format is not offered: for song.WAV, fileExtension is wav and a label WAV would
            // be skipped.
            if (format.equalsIgnoreCase(fileExtension)) {
                continue;
            }

            RadioButton button = new RadioButton(this);
            button.setTextColor(Color.WHITE);
            button.setBackgroundResource(getSelectableBackgroundResId());
            button.setText(format);

            formatGroup.addView(button, new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT, sizeInPixels));
        }

        saveButton.setOnClickListener(new ConvertClickListener(this));
        // Clicking the first button checks it, so a format is already selected before the user
        // touches the group.
        formatGroup.getChildAt(0).performClick();
    }

    /**
     * Returns everything after the last dot; a name with no dot gives the whole name, since
     * lastIndexOf returns -1 and substring then starts at 0. A null name is caught and yields an
     * empty string.
     */
    private String getFileExtension(String path) {
        String extension = "";
        try {
            extension = path.substring(path.lastIndexOf(".") + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return extension;
    }

    /**
     * Empty input is rejected before the loop; otherwise true only on a case-insensitive match
     * with one of SupportedAudioFormats.getSupportedFormats().
     */
    private boolean isSupportedFormat(String fileExtension) {
        if (TextUtils.isEmpty(fileExtension)) {
            return false;
        }

        String[] formats = SupportedAudioFormats.getSupportedFormats();

        for (String format : formats) {
            if (format.equalsIgnoreCase(fileExtension)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Resolves the theme's selectableItemBackground attribute to a drawable resource id, giving
     * each radio button the platform's touch feedback.
     */
    private int getSelectableBackgroundResId() {
        TypedValue value = new TypedValue();
        getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);

        return value.resourceId;
    }

    /**
     * Scans the group's children for the first checked RadioButton; children of other types are
     * ignored, and no checked button leaves the format empty.
     */
    private void saveConvertedFile() {
        int childCount = formatGroup.getChildCount();
        String outputFormat = "";
        for (int i = 0; i < childCount; i++) {
            View childView = formatGroup.getChildAt(i);

            if (childView instanceof RadioButton) {
                RadioButton button = (RadioButton) childView;
                if (button.isChecked()) {
                    outputFormat = button.getText().toString();
                    break;
                }
            }
        }

        if (TextUtils.isEmpty(outputFormat)) {
            Toast.makeText(this, R.string.exception_unknown_error, Toast.LENGTH_SHORT).show();
            return;
        }

        // The label is lowercased and given a leading dot, so a label WAV becomes .wav, from which
        // FileNameGenerator builds the output path.
        String extension = "." + outputFormat.toLowerCase();
        String filePath = FileNameGenerator.generate(extension);

        Logger.logInfo("outputFormat: " + outputFormat + " filename: " + filePath);

        // The conversion itself is handed to the action router; this activity only supplies the
        // source Uri and the target path.
        UiActionManager.getInstance().getActions().setFormat(this, mediaUri, filePath);
    }
}
