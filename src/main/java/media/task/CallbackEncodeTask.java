/*
 * EncodeTask that forwards its lifecycle to a TaskCallback from the AsyncTask main-thread hooks:
 * onStart before the work, onProgress for each update, and onResult with the returned path
 * afterwards. The callback is held weakly. Each forward is skipped once the callback has been
 * collected or reports itself cancelled.
 */
package media.task;

import java.lang.ref.WeakReference;

import media.preview.TaskCallback;

/**
 * 录制后台任务
 */
public class CallbackEncodeTask extends EncodeTask {

    public WeakReference<TaskCallback> listenerRef;

    public CallbackEncodeTask(TaskCallback listener) {
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        TaskCallback listener = listenerRef.get();
        if (listener != null && !listener.isCancelled()) {
            // Only the first value is passed on, and ProgressBridge publishes exactly one value
            // per update.
            listener.onProgress(values[0]);
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        TaskCallback listener = listenerRef.get();
        if (listener != null && !listener.isCancelled()) {
            listener.onStart();
        }
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        TaskCallback listener = listenerRef.get();
        if (listener != null && !listener.isCancelled()) {
            listener.onResult(result);
        }
    }

}
