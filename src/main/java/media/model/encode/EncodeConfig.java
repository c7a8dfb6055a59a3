/*
 * Settings handed to the encoding task: output path, title, crop rectangle, quality, frame rate
 * and bit rate.
 */
package media.model.encode;

import android.graphics.RectF;

/**
 * 录制模块配置参数
 */
public class EncodeConfig {

    /**
     * 视频路径
     */
    public String path;

    /**
     * 视频标题
     */
    public String title;

    /**
     * 裁切区域
     */
    public RectF cropRect;

    /**
     * 视频质量
     */
    public int quality;

    /**
     * 视频帧频
     */
    public int frameRate;

    /**
     * 视频压缩率
     */
    public int bitRate;

    /**
     * Only path and quality come from the caller. Bit rate defaults to 80,000 and frame rate to
     * 15, while title and cropRect stay null until assigned.
     */
    public EncodeConfig(String path, int quality) {
        this.path = path;
        this.quality = quality;
        bitRate = 80 * 1000;
        frameRate = 15;
    }

}
