/*
 * Runs a media processing job and shows first its progress, then its result, on one screen.
 * onCreate binds the progress and result panes, wires the share grid and the two buttons, then
 * hands progressListener to a new FfmpegHandler and starts it. Progress values reach the views
 * through updateProgress, which writes directly on the main thread and otherwise posts a
 * ProgressUpdater; showResult posts an InfoUpdateTask unless the activity is finishing. The static
 * accessors expose the activity's fields and private methods to code outside the class. Until the
 * result pane is visible, Back asks before leaving.
 */
package com.media.videoeditor;

import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.action.launcher.FfmpegHandler;
import app.main.FinishClickListener;
import app.main.InfoUpdateTask;
import app.main.ProcessingCallback;
import app.main.ProgressUpdater;
import app.main.ShareListener;
import app.media2.MediaInformation;
import app.media2.MediaViewer;
import app.share.model.ShareItem;
import app.ui.share.ShareAdapter;

import app.storage.PathResolver;
import app.common.ui.util.DurationFormatter;

import com.media.videoeditor.activity.BaseActivity;
import com.github.melvono.media.ui.widget.KeyValueInfoView;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class ProcessingActivity extends BaseActivity
        implements View.OnClickListener {

    public static final String TAG = "ProcessingActivity";

    public View progressLayout;
    public ProgressBar progressBar;
    public TextView progressText;

    public View resultLayout;
    public ImageView typeIcon;
    public KeyValueInfoView pathInfo;
    public KeyValueInfoView infoView;
    public Button openButton;
    public Button detailButton;

    /**
     * Created and started at the end of onCreate, with progressListener as its callback.
     */
    public FfmpegHandler mediaTask;

    /**
     * Stays null until setFileUri assigns it; until then contentUri also returns null.
     */
    public Uri fileUri;

    public int progress;
    /**
     * Null until setMediaInfo assigns it; while null, the open button does nothing and
     * showDetailDialog returns without showing anything.
     */
    public MediaInformation mediaInfo;

    /**
     * Built during field initialisation, before onCreate runs, and handed to mediaTask in
     * onCreate.
     */
    public FfmpegHandler.ProcessCallback progressListener = new ProcessingCallback(this);

    public static Uri getFileUri(ProcessingActivity activity) {
        return activity.fileUri;
    }

    public static ProgressBar getProgressBar(ProcessingActivity activity) {
        return activity.progressBar;
    }

    public static TextView getProgressText(ProcessingActivity activity) {
        return activity.progressText;
    }

    /**
     * Goes through the private contentUri conversion, so callers get the shareable form rather
     * than the raw fileUri.
     */
    public static Uri getContentUri(ProcessingActivity activity) {
        return activity.contentUri();
    }

    /**
     * Goes through showResult, so nothing is posted once the activity is finishing.
     */
    public static void requestShowResult(ProcessingActivity activity) {
        activity.showResult();
    }

    public static View getProgressLayout(ProcessingActivity activity) {
        return activity.progressLayout;
    }

    public static View getResultLayout(ProcessingActivity activity) {
        return activity.resultLayout;
    }

    public static MediaInformation getMediaInfo(ProcessingActivity activity) {
        return activity.mediaInfo;
    }

    public static KeyValueInfoView getPathInfo(ProcessingActivity activity) {
        return activity.pathInfo;
    }

    public static KeyValueInfoView getInfoView(ProcessingActivity activity) {
        return activity.infoView;
    }

    /**
     * Returns the value it stored so the call can be used inside an expression; setProgressValue
     * and setMediaInfo follow the same pattern.
     */
    public static Uri setFileUri(ProcessingActivity activity, Uri fileUri) {
        activity.fileUri = fileUri;
        return fileUri;
    }

    /**
     * Routes through updateProgress, so it may be called from any thread.
     */
    public static void postProgress(ProcessingActivity activity, int progress) {
        activity.updateProgress(progress);
    }

    public static int setProgressValue(ProcessingActivity activity, int progress) {
        activity.progress = progress;
        return progress;
    }

    public static MediaInformation setMediaInfo(ProcessingActivity activity, MediaInformation mediaInfo) {
        activity.mediaInfo = mediaInfo;
        return mediaInfo;
    }

    public static void toast(ProcessingActivity activity, String message) {
        activity.showToast(message);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_processing);
        setToolbarTitle(getString(R.string.processing));

        // Without a launch intent the activity closes before any view lookup, so mediaTask is
        // never created.
        if (getIntent() == null) {
            finish();
            return;
        }

        progressLayout = findViewById(R.id.progress_layout);
        progressBar = (ProgressBar) findViewById(R.id.progress_circular);
        progressText = (TextView) findViewById(R.id.tv_progress);

        resultLayout = findViewById(R.id.result_layout);
        typeIcon = (ImageView) findViewById(R.id.type);
        pathInfo = (KeyValueInfoView) findViewById(R.id.path);
        infoView = (KeyValueInfoView) findViewById(R.id.info);
        openButton = (Button) findViewById(R.id.open);
        detailButton = (Button) findViewById(R.id.detail);

        // Starts in the progress state: the result pane is hidden, which also keeps Back routed to
        // the exit dialog.
        resultLayout.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        setupShareList();
        openButton.setOnClickListener(this);
        detailButton.setOnClickListener(this);

        // Processing starts last, after the views are bound and the listeners are set.
        mediaTask = new FfmpegHandler(this);
        mediaTask.setCallback(progressListener);
        mediaTask.startProcessing();
    }

    @Override
    public void onBackPressed() {
        // Result-pane visibility is the only completion signal checked; a null pane also counts as
        // not processed.
        boolean processed = resultLayout != null && resultLayout.getVisibility() == View.VISIBLE;

        if (processed) {
            super.onBackPressed();
        } else {
            showExitDialog();
        }
    }

    /**
     * Cancel sits on the positive button and only dismisses; the exit action is on the negative
     * button and goes through FinishClickListener.
     */
    private void showExitDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.exit_without_saving)
                .setPositiveButton(R.string.cancel, null)
                .setNegativeButton(R.string.exit, new FinishClickListener(this))
                .show();
    }

    // Local file URIs are converted to shareable content URIs
    private Uri contentUri() {
        if (fileUri == null) {
            return null;
        }

        // Only the file scheme is converted; content and other schemes, and a file URI with an
        // empty path, are returned unchanged.
        if ("file".equalsIgnoreCase(fileUri.getScheme())) {
            String path = fileUri.getPath();

            if (!TextUtils.isEmpty(path)) {
                return PathResolver.getUriForFile(this, new File(path));
            }
        }

        return fileUri;
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this activity as listener, so they are told apart by identity.
        if (v == openButton) {
            if (mediaInfo != null) {
                // The MIME type comes from mediaInfo; if the viewer reports it could not open the
                // file, the open-failed toast is shown.
                String mime = mediaInfo.getMimeType();
                boolean opened = MediaViewer.viewWithTitle(this, contentUri(), mime, getString(R.string.open_with));
                if (!opened) {
                    showToast(getString(R.string.exception_open_failed));
                }
            }
        } else if (v == detailButton) {
            // mediaInfo may still be null here; in that case showDetailDialog returns without a
            // dialog.
            showDetailDialog(this, mediaInfo);
        }
    }

    private void showResult() {
        // A finishing activity gets no update; otherwise the update is posted with runOnUiThread,
        // because this may be called off the main thread.
        if (isFinishing()) {
            return;
        }

        runOnUiThread(new InfoUpdateTask(this));
    }

    /**
     * Packs the launch extras under the keys action, uri and filename.
     */
    public static Intent createIntent(Context context, Uri fileUri,
                                      int taskType, String filePath) {
        Intent intent = new Intent(context, ProcessingActivity.class);
        intent.putExtra("action", taskType);
        intent.putExtra("uri", fileUri);
        intent.putExtra("filename", filePath);
        return intent;
    }

    private void updateProgress(final int p) {
        // Returns quietly if called before onCreate has bound the views.
        if (progressBar == null || progressText == null) {
            return;
        }
        // On the main thread the views change at once; from any other thread the same update is
        // posted as a ProgressUpdater. The text shows the bare number, so a progress of 42 reads
        // 42.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            progressBar.setProgress(p);
            progressText.setText(String.valueOf(p));
        } else {
            runOnUiThread(new ProgressUpdater(this, p));
        }
    }

    private ArrayList<ShareItem> buildShareTargets() {
        ArrayList<ShareItem> shareItems = new ArrayList<>();
        shareItems.add(new ShareItem(R.drawable.facebook, "Facebook", "com.facebook.katana"));
        shareItems.add(new ShareItem(R.drawable.facebook_messenger, "Messager", "com.facebook.orca"));
        shareItems.add(new ShareItem(R.drawable.whatsapp, "WhatsApp", "com.whatsapp"));
        shareItems.add(new ShareItem(R.drawable.line, "line", "jp.naver.line.android"));
        shareItems.add(new ShareItem(R.drawable.twttier, "Twitter", "com.twitter.android"));
        shareItems.add(new ShareItem(R.drawable.telegram, "Telegram", "org.telegram.messenger"));
        shareItems.add(new ShareItem(R.drawable.kakao_talk, "KakaoTalk", "com.kakao.talk"));
        shareItems.add(new ShareItem(R.drawable.more_share, getString(R.string.more), ""));
        return shareItems;
    }

    private ArrayList<ShareItem> buildChinaShareTargets() {
        ArrayList<ShareItem> shareItems = new ArrayList<>();
        shareItems.add(new ShareItem(R.drawable.weixin, getString(R.string.weixin), "com.tencent.mm"));
        shareItems.add(new ShareItem(R.drawable.qq, getString(R.string.qq), "com.tencent.mobileqq"));
        shareItems.add(new ShareItem(R.drawable.weibo, "微博", "com.sina.weibo"));
        shareItems.add(new ShareItem(R.drawable.facebook, "Facebook", "com.facebook.katana"));
        shareItems.add(new ShareItem(R.drawable.whatsapp, "WhatsApp", "com.whatsapp"));
        shareItems.add(new ShareItem(R.drawable.twttier, "Twitter", "com.twitter.android"));
        shareItems.add(new ShareItem(R.drawable.telegram, "Telegram", "org.telegram.messenger"));
        shareItems.add(new ShareItem(R.drawable.more_share, getString(R.string.more), ""));
        return shareItems;
    }

    private void setupShareList() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Four columns, so the eight entries from buildChinaShareTargets fill two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(ProcessingActivity.this, 4);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new ShareAdapter(buildChinaShareTargets(), new ShareListener(this)));
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a vertical list of label-value rows. Path and size are always present; video adds
     * resolution, duration and bitrate, image adds resolution plus GIF timing, audio adds duration
     * and bitrate, and any other kind shows only the first two.
     */
    public static void showDetailDialog(Context context, MediaInformation item) {
        if (context == null || item == null) {
            return;
        }

        // Vertical and horizontal padding come from separate dimension resources.
        int padding = context.getResources().getDimensionPixelSize(R.dimen.dialog_padding);
        int paddingHorizontal = context.getResources().getDimensionPixelSize(R.dimen.dialog_padding_horizontal);

        LinearLayout dialogContent = new LinearLayout(context);
        dialogContent.setOrientation(LinearLayout.VERTICAL);
        dialogContent.setPadding(paddingHorizontal, padding, paddingHorizontal, padding);
        addInfoRow(context, dialogContent, R.string.path, item.getPathWithName());
        // Formatter.formatFileSize turns the byte count into a localized, human-readable size
        // string.
        addInfoRow(context, dialogContent, R.string.size, Formatter.formatFileSize(context, item.getSize()));

        if (item.isVideo()) {
            // Locale.ENGLISH keeps ASCII digits whatever the device locale, e.g. 1920 x 1080.
            addInfoRow(context, dialogContent, R.string.resolution, String.format(Locale.ENGLISH, "%d x %d", item.getWidth(), item.getHeight()));
            addInfoRow(context, dialogContent, R.string.duration, DurationFormatter.format(item.getDuration()));
            // Bitrate is shown as the raw number with no unit.
            addInfoRow(context, dialogContent, R.string.bitrate, String.valueOf(item.getBitrate()));
        } else if (item.isImage()) {
            addInfoRow(context, dialogContent, R.string.resolution, String.format(Locale.ENGLISH, "%d x %d", item.getWidth(), item.getHeight()));

            if (item.isGif()) {
                long duration = item.getDuration();
                int frameCount = item.getFrames();
                // Average delay per frame, truncated: 1000 over 12 frames gives 83, shown with the
                // millisecond label. No frames give 0.
                int frameDelay = frameCount > 0 ? (int) (duration / frameCount) : 0;

                addInfoRow(context, dialogContent, R.string.duration, DurationFormatter.format(duration));
                // Unlike the resolution rows, this number is formatted with the device locale.
                addInfoRow(context, dialogContent, R.string.frame_delay, String.format(Locale.getDefault(), "%d %s", frameDelay, context.getString(R.string.millisecond)));
                addInfoRow(context, dialogContent, R.string.frame_count, String.valueOf(frameCount));
            }
        } else if (item.isAudio()) {
            addInfoRow(context, dialogContent, R.string.duration, DurationFormatter.format(item.getDuration()));
            addInfoRow(context, dialogContent, R.string.bitrate, String.valueOf(item.getBitrate()));
        }

        // The single OK button only dismisses the dialog.
        new AlertDialog.Builder(context)
                .setTitle(R.string.detail)
                .setView(dialogContent)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * Appends a colon to the resolved label, so a label reading Size becomes Size:.
     */
    public static String formatLabel(Context context, int labelRes) {
        return String.format(Locale.getDefault(), "%s:", context.getString(labelRes));
    }

    /**
     * Each call adds one row at the end of rowContainer, so rows appear in call order.
     */
    public static void addInfoRow(Context context, LinearLayout rowContainer, int keyRes, String value) {
        KeyValueInfoView view = createInfoView(context, formatLabel(context, keyRes), value);
        rowContainer.addView(view);
    }

    public static KeyValueInfoView createInfoView(Context context, String key, String value) {
        KeyValueInfoView infoView = new KeyValueInfoView(context);
        infoView.setTitleAndValue(key, value);
        return infoView;
    }
}
