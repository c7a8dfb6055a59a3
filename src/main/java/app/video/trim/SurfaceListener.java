/*
 * Connects the TextureView's surface to the MediaPlayer. When the surface appears, it wraps it in
 * a Surface and hands it to the player, seeking again to the left handle if the player is already
 * prepared. On destruction it detaches the display. Size changes and frame updates are ignored.
 */
package app.video.trim;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

public class SurfaceListener implements TextureView.SurfaceTextureListener {
    public final VideoTrimDelegate delegate;

    public SurfaceListener(VideoTrimDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // All three conditions must hold: a view, an available surface on it, and a player to
        // attach to.
        if (VideoTrimDelegate.getTextureView(delegate) != null && VideoTrimDelegate.getTextureView(delegate).isAvailable() &&
                VideoTrimDelegate.getMediaPlayer(delegate) != null) {
            try {
                Surface textureSurface = new Surface(VideoTrimDelegate.getTextureView(delegate).getSurfaceTexture());
                VideoTrimDelegate.getMediaPlayer(delegate).setSurface(textureSurface);
                // If preparation has already finished, seeking to the left trim point puts that
                // frame on the new surface; otherwise PreparedListener performs that seek when
                // preparation completes.
                if (VideoTrimDelegate.isPrepared(delegate)) {
                    VideoTrimDelegate.seekTo(delegate, (int) (VideoTrimDelegate.getTimelineView(delegate).getLeftProgress() * VideoTrimDelegate.getDuration(delegate)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (VideoTrimDelegate.getMediaPlayer(delegate) != null) {
            VideoTrimDelegate.getMediaPlayer(delegate).setDisplay(null);
        }
        // Returning true tells the TextureView to release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
