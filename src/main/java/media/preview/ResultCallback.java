package media.preview;

/**
 * 回调
 */
public interface ResultCallback<T> {

    /**
     * 结果回调
     */
    void onResult(T result);
}
