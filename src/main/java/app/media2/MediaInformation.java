/*
 * Holds the metadata gathered for one media item: name, MIME type, location, byte size, pixel
 * dimensions, rotation, duration, bitrates, frame details and color format. Fields are public and
 * also wrapped by getters and setters, so either style can fill or read them. The type checks all
 * work off mimeType, and getDisplaySize and getPathWithName derive their values from the stored
 * fields each time rather than caching anything.
 */
package app.media2;

import android.os.Build;

import app.media.info.MimeTypes;

public class MediaInformation {
    public String displayName;
    public String mimeType;
    /*可能为null*/
    public String path;
    public long size;
    public int width;
    public int height;
    public int rotation;//[0, 90, 180, 270]
    /**
     * Milliseconds; for GIFs it holds the total animation time reported by the decoder.
     */
    public long duration;// get Duration of video
    public int bitrate;// get overall bitrate for container
    public int audioBitrate;
    public int colorFormat;

    public int frameRate;// get framerate

    /**
     * Stays 0 when no video track supplies a positive value.
     */
    public float iFrameRate;    // key-i-frame-interval

    /**
     * Only the helper's GIF path sets this, so other media leave it at 0.
     */
    public int frames;


    public void setDisplayName(String displayName){
        this.displayName = displayName;
    }

    public void setMimeType(String mimeType){
        this.mimeType = mimeType;
    }

    public void setPath(String path){
        this.path = path;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getDuration() {
        return duration;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getPath() {
        return path;
    }

    /**
     * From API 29 the path and name are joined with no separator, so path must already end in one,
     * e.g. "/sdcard/DCIM/" + "a.jpg" gives "/sdcard/DCIM/a.jpg"; below 29 path is returned
     * unchanged.
     */
    public String getPathWithName(){
        if(Build.VERSION.SDK_INT >= 29){
            return path + displayName;
        }else {
            return path;
        }
    }

    /**
     * 修正显示宽高
     *
     * @return w h
     */
    public int[] getDisplaySize() {
        // Swaps the stored dimensions for quarter turns so the result matches the upright view:
        // 1920x1080 with rotation 90 gives {1080, 1920}, while rotation 0 or 180 returns them as
        // stored.
        int w = width, h = height;
        if (rotation == 90 || rotation == 270) {
            int r = w;
            w = h;
            h = r;
        }

        return new int[]{w, h};
    }

    public int getRotation() {
        return rotation;
    }

    public long getSize() {
        return size;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setIFrameRate(float iFrameRate) {
        this.iFrameRate = iFrameRate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setColorFormat(int colorFormat) {
        this.colorFormat = colorFormat;
    }

    public int getAudioBitrate() {
        return audioBitrate;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setAudioBitrate(int audioBitrate) {
        this.audioBitrate = audioBitrate;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setFrames(int frames){
        this.frames = frames;
    }

    public int getFrames(){
        return frames;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getColorFormat() {
        return colorFormat;
    }

    public float getIFrameRate() {
        return iFrameRate;
    }


    public boolean isGif(){
        // Calling equalsIgnoreCase on the literal means a null mimeType yields false instead of
        // throwing.
        return "image/gif".equalsIgnoreCase(mimeType);
    }

    /**
     * The audio, image and video checks each delegate to MimeTypes with the stored mimeType.
     */
    public boolean isAudio() {
        return MimeTypes.isAudio(mimeType);
    }

    public boolean isImage() {
        return MimeTypes.isImage(mimeType);
    }


    public boolean isVideo() {
        return MimeTypes.isVideo(mimeType);
    }


    /**
     * Leaves every field at its default: null strings and zero numbers.
     */
    public MediaInformation() {

    }

    @Override
    public String toString(){
        return "MediaInformation{"
                + "displayName='" + displayName + '\''
                + ", mimeType='" + mimeType + '\''
                + ", path='" + path + '\''
                + ", size=" + size
                + ", width=" + width
                + ", height=" + height
                + ", rotation=" + rotation
                + ", duration=" + duration
                + ", bitrate=" + bitrate
                + ", audioBitrate=" + audioBitrate
                + ", colorFormat=" + colorFormat
                + ", frameRate=" + frameRate
                + ", iFrameRate=" + iFrameRate
                + ", frames=" + frames
                + '}';
    }

    /**
     * Sets only the four identity fields; the numeric media fields start at 0 for the metadata
     * readers to fill.
     */
    public MediaInformation(String displayName, String mimeType, String path, long size) {
        this.displayName = displayName;
        this.mimeType = mimeType;
        this.path = path;
        this.size = size;
    }
}
