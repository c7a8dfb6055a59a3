package media.task;

import media.preview.ProgressListener;

/**
 * Adapts the encoder's progress listener to an EncodeTask by wrapping each value in a one-element
 * array and publishing it on that task.
 */
public class ProgressBridge implements ProgressListener {

    public final EncodeTask task;

    public ProgressBridge(EncodeTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(int progress) {
        EncodeTask.dispatchProgress(task, new Integer[]{progress});
    }

}
