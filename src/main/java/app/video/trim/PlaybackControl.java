/*
 * Contract for a player wrapper: prepare, start, pause, seek, query position and playing state,
 * and release.
 */
package app.video.trim;

public interface PlaybackControl {
    void prepare();
    boolean isPlaying();
    void seekTo(long timeMs);
    long getCurrentPosition();
    void start();
    void pause();
    void release();
}
