/*
 * Plain holder for a video's metadata, whose getDimensions reports width and height as displayed
 * after rotation.
 */
package media.model;

/**
 * 视频元数据
 */
public final class VideoMetaData {

    public int width;

    public int height;

    public int rotation;

    public long duration;

    public int bitRate;

    public int colorFormat;

    public int frameRate;

    public float iFrameRate;

    /**
     * 根据角度得到宽高
     *
     * @return 首位 宽度; 最后 高度
     */
    public int[] getDimensions() {
        int w = width;
        int h = height;
        // Only the quarter turns 90 and 270 swap the sides, and any other value keeps them. For
        // example, 1920x1080 at rotation 90 returns {1080, 1920}.
        if (rotation == 90 || rotation == 270) {
            // This XOR swap works on the local copies, so the width and height fields keep their
            // stored values.
            w ^= h;
            h ^= w;
            w ^= h;
        }
        return new int[]{w, h};
    }


    @Override
    public String toString() {
        return "VideoMetaData{" +
                "width=" + width +
                ", height=" + height +
                ", duration=" + duration +
                ", bitRate=" + bitRate +
                ", rotation=" + rotation +
                ", colorFormat=" + colorFormat +
                ", frameRate=" + frameRate +
                ", iFrameRate=" + iFrameRate +
                '}';
    }
}
