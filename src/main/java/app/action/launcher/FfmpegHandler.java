/*
 * Runs one media edit through ffmpeg, chosen by an integer action code, and reports the outcome to
 * a ProcessCallback. startProcessing reads the code and the source from the activity's intent and
 * starts a ProbeTask. The probe result comes back on the UI thread in onStepOneResult, which
 * stores the source and destination paths and dispatches to a per-action method that builds a
 * command for runCommand. The one FfmpegSubscriber then receives progress, error and finish
 * events; on finish a SaveTask exports the output and calls notifyResult. The path, action and
 * statistics fields are shared across these steps, so onStepOneResult must run before any command
 * is built.
 */
package app.action.launcher;

import android.support.annotation.NonNull;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import app.media2.Logger;
import app.storage.MediaScanner;
import app.util.ActionCodes;
import app.util.FfmpegCommands;

import com.media.videoeditor.ProcessingActivity;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;

public final class FfmpegHandler {

    public static final String LOG_TAG = "FFFunctionHandler";

    private String srcPath;
    private String destPath;
    private String palettePath;

    /**
     * Action code from the intent; -1 when the extra is absent, which reaches the default branch
     * of the dispatch.
     */
    private int action;
    /**
     * Written only by handleGif; handleTrim and handleCut read into locals of the same names
     * instead.
     */
    private long startTime;
    private long endTime;
    /**
     * The timing and command recorded here are read back by FfmpegSubscriber for its finish
     * report.
     */
    private ProcessStats statistics = new ProcessStats();
    private StringBuilder log = new StringBuilder();
    private ProcessCallback callback;
    private MediaFile mediaInfo;
    /**
     * One subscriber per handler, built with this handler so its callbacks can read the action,
     * the callback and the destination path.
     */
    private RxFFmpegSubscriber subscriber = new FfmpegSubscriber(this);
    private ProcessingActivity activity;

    public FfmpegHandler(ProcessingActivity activity) {
        this.activity = activity;
    }

    public void startProcessing() {
        // Stamped before the probe, so the elapsed time in the report includes probing as well as
        // the ffmpeg run.
        statistics.startTime = System.currentTimeMillis();
        Intent intent = activity.getIntent();
        action = intent.getIntExtra("action", -1);
        Uri uri = intent.getParcelableExtra("uri");
        String filePath = intent.getStringExtra("filename");

        // Every code above 200 takes the createAudio probe. The switch handles 300, 301 and 302 in
        // that range; 107 is below it.
        boolean isAudio = action > 200;
        new ProbeTask(this, uri, filePath, isAudio).execute();
    }

    /**
     * Called from ProbeTask on the UI thread with the probed file, or with null when the probe
     * failed or the owner had no activity.
     */
    public void onStepOneResult(MediaFile info) {
        // Stored before the checks below so that a later SaveTask receives it.
        mediaInfo = info;
        if (activity == null || activity.isFinishing()) {
            Logger.logInfo("onFfStepOneResult() called,but activity is finished.");
            return;
        }

        // A null probe shows a toast but leaves the activity open and never calls the callback.
        if (info == null) {
            showMessage("初始化失败");
            return;
        }

        File src = info.getSourceFile();
        File dest = info.getDestFile();
        srcPath = src.getAbsolutePath();
        destPath = dest.getAbsolutePath();

        // Each handler reads its own extras from this same intent; the ACTION_EXTRACT_FRAME,
        // ACTION_MERGE and ACTION_EFFECT branches build no command, so nothing runs and no
        // callback fires for them.
        Intent intent = activity.getIntent();
        switch (action) {
            case ActionCodes.ACTION_TRIM:
                handleTrim(intent);
                break;
            case ActionCodes.ACTION_EXTRACT_AUDIO:
                handleAudio(intent);
                break;
            case ActionCodes.ACTION_CONVERT_MUSIC:
                handleConvert(intent);
                break;
            case ActionCodes.ACTION_COMPRESS:
                handleEncode(intent);
                break;
            case ActionCodes.ACTION_EXTRACT_FRAME:
                break;
            case ActionCodes.ACTION_TRIM_MUSIC:
                handleCut(intent);
                break;
            case ActionCodes.ACTION_MUTE:
                handleMute(intent);
                break;
            case ActionCodes.ACTION_ROTATE:
                handleRotate(intent);
                break;
            case ActionCodes.ACTION_SPEED:
                handleSpeed(intent);
                break;
            case ActionCodes.ACTION_GIF:
                // The palette path is set only for GIF and lies in the media file's base
                // directory.
                palettePath = info.getPaletteFile().getAbsolutePath();
                handleGif(intent);
                break;
            case ActionCodes.ACTION_MERGE:
                break;
            case ActionCodes.ACTION_EFFECT:
                break;
            default:
                showMessage("异常操作，已关闭页面");
                finishActivity();
                break;
        }
    }

    private void handleConvert(@NonNull Intent intent) {
        String[] cmd = FfmpegCommands.convertCommand(srcPath, destPath);
        runCommand(cmd);
    }

    private void handleTrim(@NonNull Intent intent) {
        // These locals shadow the startTime and endTime fields, which stay untouched here; missing
        // extras default to 0, so a request without end_time is rejected below.
        long startTime = intent.getLongExtra("start_time", 0);
        long endTime = intent.getLongExtra("end_time", 0);

        Logger.logInfo("startTrim: src: " + srcPath);
        Logger.logInfo("startTrim: dest: " + destPath);
        Logger.logInfo("startTrim: startMs: " + startTime);
        Logger.logInfo("startTrim: endMs: " + endTime);
        // Rejects zero or negative spans: start 5000 and end 5000 give 0, and the activity
        // finishes without running ffmpeg.
        if (endTime - startTime <= 0) {
            showMessage("参数异常");
            finishActivity();
            return;
        }

        String[] cmd = FfmpegCommands.trimCommand(srcPath, destPath, startTime, endTime);
        Logger.logInfo("ffmpeg cmd: " + FfmpegCommands.joinCommand(cmd));
        runCommand(cmd);
    }

    private void handleEncode(@NonNull Intent intent) {
        // crf defaults to -1, so without it the bitrate path is taken; width, height and bitrate
        // default to 0.
        int crf = intent.getIntExtra("crf", -1);
        int outWidth = intent.getIntExtra("width", 0);
        int outHeight = intent.getIntExtra("height", 0);
        int outBitrate = intent.getIntExtra("video_bitrate", 0);
        String preset = intent.getStringExtra("preset");

        Logger.logInfo("startTrim: dest: " + destPath);

        if (TextUtils.isEmpty(srcPath) || TextUtils.isEmpty(destPath)) {
            showMessage("参数异常");
            finishActivity();
            return;
        }

        String[] cmd;
        // Any positive crf wins and the size and bitrate extras are ignored; crf 0 or below falls
        // back to bitrate transcoding.
        if (crf > 0) {
            cmd = FfmpegCommands.compressCommand(srcPath, destPath, preset, crf);
        } else {
            cmd = FfmpegCommands.transcodeBitrateCommand(srcPath, destPath, preset, outWidth, outHeight, outBitrate);
        }
        runCommand(cmd);
    }

    private void handleMute(@NonNull Intent intent) {
        String[] cmd = FfmpegCommands.stripAudioCommand(srcPath, destPath);
        runCommand(cmd);
    }

    private void handleRotate(@NonNull Intent intent) {
        int rotate = intent.getIntExtra("rotate", 0);
        int flip = intent.getIntExtra("is_flip_horizontal", 0);

        // Rotation is tried first; the flip extra is consulted only when it yields no command,
        // with 8001 passing true and 8002 passing false to flipCommand.
        String[] cmd = FfmpegCommands.rotateCommand(srcPath, destPath, rotate);
        if (cmd == null) {
            if (8001 == flip) {
                cmd = FfmpegCommands.flipCommand(srcPath, destPath, true);
            } else if (8002 == flip) {
                cmd = FfmpegCommands.flipCommand(srcPath, destPath, false);
            }
            // Unlike the other handlers, this failure reports through the callback and keeps the
            // activity open.
            if (cmd == null) {
                showMessage("参数错误");
                if (callback != null) {
                    callback.onResult(null, action, false, "参数错误");
                }
                return;
            }
        }
        runCommand(cmd);
    }

    private void handleSpeed(@NonNull Intent intent) {
        int speed = intent.getIntExtra("speed", 0);
        // The direction defaults to speeding up when the extra is absent.
        boolean isSpeedUp = intent.getBooleanExtra("is_speed_up", true);

        String[] cmd = FfmpegCommands.speedCommand(srcPath, destPath, speed, isSpeedUp);
        runCommand(cmd);
    }

    private void handleGif(@NonNull Intent intent) {
        int width = intent.getIntExtra("width", 0);
        int height = intent.getIntExtra("height", 0);
        boolean usePalette = intent.getBooleanExtra("palette", false);
        // Stored in fields rather than locals; the frame rate defaults to 10.
        startTime = intent.getLongExtra("start_time", 0);
        endTime = intent.getLongExtra("end_time", 0);
        int fps = intent.getIntExtra("fps", 10);

        // Equal times or a non-positive width or height close the activity before any command is
        // built.
        if (endTime <= startTime || width <= 0 || height <= 0) {
            showMessage("Params error");
            finishActivity();
            return;
        }

        String[] cmd = FfmpegCommands.gifCommand(srcPath, destPath, width, height,
                startTime, endTime, fps, usePalette);
        runCommand(cmd);
    }

    private void handleCut(@NonNull Intent intent) {
        long startTime = intent.getLongExtra("start_time", 0);
        long endTime = intent.getLongExtra("end_time", 0);
        // Equal start and end count as invalid, the same as in the trim check.
        if (startTime >= endTime) {
            showMessage("Params error");
            finishActivity();
            return;
        }
        String[] cmd = FfmpegCommands.trimAudioCommand(srcPath, destPath, startTime, endTime);
        runCommand(cmd);
    }

    private void handleAudio(@NonNull Intent intent) {
        String format = intent.getStringExtra("format");
        int quality = intent.getIntExtra("quality", -1);
        int bitrate = intent.getIntExtra("bitrate", -1);

        String[] cmd = null;
        if ("aac".equalsIgnoreCase(format)) {
            cmd = FfmpegCommands.extractAudioCommand(srcPath, destPath);
        } else if ("mp3".equalsIgnoreCase(format)) {
            // With neither extra set, this path toasts directly through the activity and returns.
            if (bitrate < 0 && quality < 0) {
                Toast.makeText(getActivity(), "参数错误", Toast.LENGTH_SHORT).show();
                return;
            }
            // A quality of 0 or above takes precedence over bitrate; bitrate 0 with quality -1
            // reaches the else branch.
            if (quality >= 0) {
                cmd = FfmpegCommands.mp3QualityCommand(srcPath, destPath, true, -1, quality);
            } else if (bitrate > 0) {
                cmd = FfmpegCommands.mp3QualityCommand(srcPath, destPath, false, bitrate, -1);
            } else {
                showMessage("视频转音频未知参数错误");
            }
        } else {
            showMessage("视频转音频未知参数错误(2)");
        }
        // Every branch that left cmd null arrives here, so an unknown format or the bitrate-0 case
        // shows this message after the earlier one.
        if (cmd == null) {
            showMessage("视频转音频未知参数错误(3)");
            return;
        }
        runCommand(cmd);
    }

    private void handleNoop(@NonNull Intent intent) {

    }

    private void runCommand(@NonNull String[] cmd) {
        // The joined command is saved before launch so that the finish report can include it.
        statistics.command = FfmpegCommands.joinCommand(cmd);
        // Runs asynchronously; all results arrive through the shared subscriber.
        RxFFmpegInvoke.getInstance().runCommandAsync(cmd, subscriber);
    }

    /**
     * Reached from SaveTask with the exported Uri, which is null when SaveTask found no activity;
     * it is always reported as not cancelled.
     */
    public void notifyResult(Uri outputUri) {
        if (callback != null) {
            callback.onResult(outputUri, action, false, "");
        }
    }

    private void appendLog(String message) {
        log.append(message).append("\n");
    }

    private void scanFile(Context context, String path) {
        MediaScanner.scanFile(context, path);
    }

    private void finishActivity() {
        if (activity != null) {
            activity.finish();
        }
    }

    public void setCallback(ProcessCallback callback) {
        this.callback = callback;
    }

    // Shows a toast, switching to the UI thread when needed
    void showMessage(String message) {
        // Empty messages and a missing activity are silently ignored.
        if (TextUtils.isEmpty(message)) {
            return;
        }

        if (activity == null) {
            return;
        }

        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        } else {
            activity.runOnUiThread(new ToastRunnable(this, message));
        }
    }

    public ProcessingActivity getActivity() {
        return activity;
    }

    public ProcessStats getStatistics() {
        return statistics;
    }

    public MediaFile getMediaInfo() {
        return mediaInfo;
    }

    public int getAction() {
        return action;
    }

    public ProcessCallback getCallback() {
        return callback;
    }

    public String getDestPath() {
        return destPath;
    }

    /**
     * Receives either a final result, where cancel marks a user cancel and msg carries the ffmpeg
     * error text, or progress updates forwarded by the subscriber.
     */
    public interface ProcessCallback {
        void onResult(Uri uri, int action, boolean cancel, String msg);

        void onProgress(int progress);
    }
}
