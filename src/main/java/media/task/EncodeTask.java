/*
 * AsyncTask that runs VideoEncoder on a background thread with the first EncodeConfig and returns
 * that config's output path. Encoder progress goes through ProgressBridge into dispatchProgress,
 * which reaches publishProgress from outside the task.
 */
package media.task;

import android.os.AsyncTask;

import app.video.kit.media.encoder.VideoEncoder;
import media.model.encode.EncodeConfig;

/**
 * 录制后台任务
 */
public class EncodeTask extends AsyncTask<EncodeConfig, Integer, String> {

    // 供任务外部发布进度
    public static void dispatchProgress(EncodeTask task, Integer[] values) {
        task.publishProgress(values);
    }

    @Override
    public String doInBackground(EncodeConfig... args) {
        // Only the first config is used, and executing with none throws
        // ArrayIndexOutOfBoundsException.
        EncodeConfig config = args[0];
        String savePath = config.path;
        VideoEncoder vd = new VideoEncoder(config);
        vd.setProgressListener(new ProgressBridge(this));
        vd.encode();
        return savePath;
    }


}
