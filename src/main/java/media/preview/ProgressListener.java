/*
 * Single-method callback through which encoding progress is reported as an int.
 */
package media.preview;

/**
 * 进度监听
 */
public interface ProgressListener {

    void onProgress(int progress);

}
