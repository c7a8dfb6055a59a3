package media.preview;

/**
 * CallbackEncodeTask stops calling onStart, onProgress and onResult once isCancelled returns true.
 */
public interface TaskCallback {

    /**
     * 取消任务
     * true 取消；false 没取消
     */
    boolean isCancelled();

    /**
     * 任务开始
     */
    void onStart();

    /**
     * 进度
     *
     * @param progress 进度
     */
    void onProgress(int progress);

    /**
     * 任务完成
     *
     * @param result 结果
     */
    void onResult(Object result);

}
