package app.video.trim;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

/**
 * Connects player output to the TextureView's surface as the surface appears and goes away.
 */
public class SurfaceListener implements TextureView.SurfaceTextureListener {
    public final VideoTrimDelegate presenter;

    public SurfaceListener(VideoTrimDelegate presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (VideoTrimDelegate.getTextureView(presenter) != null && VideoTrimDelegate.getTextureView(presenter).isAvailable() &&
                VideoTrimDelegate.getMediaPlayer(presenter) != null) {
            try {
                // If the player is already prepared, seeking to the left handle draws a frame onto
                // the new surface.
                Surface textureSurface = new Surface(VideoTrimDelegate.getTextureView(presenter).getSurfaceTexture());
                VideoTrimDelegate.getMediaPlayer(presenter).setSurface(textureSurface);
                if (VideoTrimDelegate.isPrepared(presenter)) {
                    VideoTrimDelegate.seekTo(presenter, (int) (VideoTrimDelegate.getTimelineView(presenter).getLeftProgress() * VideoTrimDelegate.getDuration(presenter)));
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
        if (VideoTrimDelegate.getMediaPlayer(presenter) != null) {
            // Detaches player output before the surface goes away.
            VideoTrimDelegate.getMediaPlayer(presenter).setDisplay(null);
        }
        // True lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
