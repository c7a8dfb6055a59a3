/*
 * Lifecycle a video screen delegate exposes: bind views, toggle playback, release.
 */
package app.video.trim;

/**
 * 定义了公共接口
 */

public interface VideoDelegate {

    void release();

    void bindViews();

    void togglePlayPause();
}
