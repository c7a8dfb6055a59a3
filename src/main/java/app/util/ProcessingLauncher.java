/*
 * Starts ProcessingActivity for one operation by packing its inputs into Intent extras together
 * with an ActionCodes value. Each method builds a fresh Intent and starts it at once; nothing
 * waits for a result. Operations carry different key sets: trim sends a Uri, while the others send
 * source and destination file paths.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.media.videoeditor.ProcessingActivity;

/**
 * Helper class for launching processing operations.
 */
public class ProcessingLauncher {

    /**
     * Start trim operation.
     */
    public static void startTrim(Context context, Uri uri, String path, long startMs, long endMs) {
        // Trim sends the Uri and both times but not the path argument. Start and end go as long
        // milliseconds, with no check that start comes before end.
        Intent intent = new Intent(context, ProcessingActivity.class);
        intent.putExtra(IntentKeys.EXTRA_URI, uri);
        intent.putExtra(IntentKeys.EXTRA_START_TIME, startMs);
        intent.putExtra(IntentKeys.EXTRA_END_TIME, endMs);
        intent.putExtra(IntentKeys.EXTRA_ACTION, ActionCodes.ACTION_TRIM);
        context.startActivity(intent);
    }

    /**
     * Start extract audio operation.
     */
    public static void startExtractAudio(Context context, String inputPath, String outputPath) {
        // The source and output are identified only by path strings here; no Uri is sent.
        Intent intent = new Intent(context, ProcessingActivity.class);
        intent.putExtra(IntentKeys.EXTRA_VIDEO_PATH, inputPath);
        intent.putExtra(IntentKeys.EXTRA_DST_PATH, outputPath);
        intent.putExtra(IntentKeys.EXTRA_ACTION, ActionCodes.ACTION_EXTRACT_AUDIO);
        context.startActivity(intent);
    }

    /**
     * Start export frames operation.
     */
    public static void startExportFrames(Context context, String inputPath, String outputPath) {
        Intent intent = new Intent(context, ProcessingActivity.class);
        intent.putExtra(IntentKeys.EXTRA_VIDEO_PATH, inputPath);
        intent.putExtra(IntentKeys.EXTRA_DST_PATH, outputPath);
        intent.putExtra(IntentKeys.EXTRA_ACTION, ActionCodes.ACTION_EXTRACT_AUDIO);
        context.startActivity(intent);
    }

    /**
     * Start convert operation.
     */
    public static void startConvert(Context context, String inputPath, String outputPath) {
        Intent intent = new Intent(context, ProcessingActivity.class);
        intent.putExtra(IntentKeys.EXTRA_VIDEO_PATH, inputPath);
        intent.putExtra(IntentKeys.EXTRA_DST_PATH, outputPath);
        // ProcessingActivity converts under the compress code (its encode step).
        intent.putExtra(IntentKeys.EXTRA_ACTION, ActionCodes.ACTION_COMPRESS);
        context.startActivity(intent);
    }

    /**
     * Start GIF creation operation.
     */
    public static void startGif(Context context, String inputPath, String outputPath,
                                 long startTime, long endTime, int fps, int width, int height) {
        // The times go as long extras and fps, width and height as int extras, so they must be
        // read back with the matching getLongExtra and getIntExtra calls.
        Intent intent = new Intent(context, ProcessingActivity.class);
        intent.putExtra(IntentKeys.EXTRA_VIDEO_PATH, inputPath);
        intent.putExtra(IntentKeys.EXTRA_DST_PATH, outputPath);
        intent.putExtra(IntentKeys.EXTRA_START_TIME, startTime);
        intent.putExtra(IntentKeys.EXTRA_END_TIME, endTime);
        intent.putExtra(IntentKeys.EXTRA_FPS, fps);
        intent.putExtra(IntentKeys.EXTRA_WIDTH, width);
        intent.putExtra(IntentKeys.EXTRA_HEIGHT, height);
        intent.putExtra(IntentKeys.EXTRA_ACTION, ActionCodes.ACTION_GIF);
        context.startActivity(intent);
    }
}
