package media.preview;

import android.graphics.Bitmap;

/**
 * 收集帧数据并处理
 */
public interface FrameSink {

    /**
     * 通知
     */
    void notifyEvent(int msgType, int msgCode, String msgMsg, Object msgData);

    /**
     * 更新当前帧
     */
    void notifyFrame(Bitmap frame, int timeMs);

    /**
     * 关闭
     */
    void close();

}
