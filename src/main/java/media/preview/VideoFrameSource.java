package media.preview;

import android.support.annotation.IntRange;

import android.graphics.Bitmap;

import pl.droidsonroids.gif.InputSource;

/**
 * 视频源
 */
public interface VideoFrameSource {

    /**
     * 打开视频文件
     *
     * @param video 视频文件
     */
    boolean open(InputSource video);

    /**
     * 释放
     */
    void release();

    /**
     * 获取宽
     */
    int getWidth();

    /**
     * 获取高
     */
    int getHeight();

    /**
     * 获取比特率
     */
    int getBitrate();

    /**
     * 视频角度
     */
    int getRotation();

    /**
     * 视频播放时长
     */
    int getDuration();

    /**
     * 根据时长得到当前帧
     *
     * @param timeMs 时长
     */
    int getSeekPosition(@IntRange(from = 0) int timeMs);


    /**
     * 获取帧数据
     *
     * @param timeMs 时长
     */
    Bitmap getFrame(@IntRange(from = 0, to = Integer.MAX_VALUE) int timeMs);

    /**
     * 获取封面
     *
     * @param timeMs 时长
     */
    Bitmap getThumbnail(@IntRange(from = 0, to = Integer.MAX_VALUE) int timeMs);

}
