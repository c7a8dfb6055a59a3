/*
 * Forwards ffmpeg run events from RxFFmpegInvoke to the owning FfmpegHandler. Progress and errors
 * go to its callback. A finished run records the end time, logs the statistics report and starts a
 * SaveTask to export the output.
 */
package app.action.launcher;

import android.text.TextUtils;

import app.media2.Logger;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

public class FfmpegSubscriber extends RxFFmpegSubscriber {

    private final FfmpegHandler handler;

    public FfmpegSubscriber(FfmpegHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onFinish() {
        handler.getStatistics().endTime = System.currentTimeMillis();
        Logger.logInfo("onFinish: " + handler.getStatistics().buildReport());

        // Nothing is saved or reported once the activity is gone or finishing.
        if (handler.getActivity() == null || handler.getActivity().isFinishing()) {
            return;
        }

        if (TextUtils.isEmpty(handler.getDestPath())) {
            handler.showMessage("处理失败");
            return;
        }

        new SaveTask(handler, handler.getMediaInfo()).execute();
    }

    @Override
    public void onProgress(int progress, long progressTime) {
        if (handler.getCallback() != null) {
            handler.getCallback().onProgress(progress);
        }
    }

    @Override
    public void onCancel() {
        Logger.logInfo("onCancel: ");
        if (handler.getCallback() != null) {
            // cancel is true only here; onError reports false together with the library's message.
            handler.getCallback().onResult(null, handler.getAction(), true, "Cancel from user");
        }
    }

    @Override
    public void onError(String message) {
        Logger.logInfo("onError: " + message);
        if (handler.getCallback() != null) {
            handler.getCallback().onResult(null, handler.getAction(), false, message);
        }
    }
}
