/*
 * Keeps the media player's output surface in step with the view's texture. The surface is attached
 * when the texture appears and detached when the texture is destroyed. Once the player has
 * prepared, a new texture also gets a reseek to the current position.
 */
package app.player;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import com.media.ui.view.SimpleVideoView;

/**
 * Gives the player the view's surface once it exists, and shows the current frame again.
 */
public class PlayerSurfaceListener implements TextureView.SurfaceTextureListener {

    public final SimpleVideoView videoView;

    public PlayerSurfaceListener(SimpleVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Without a player, the texture is left unattached here.
        if (videoView.mediaPlayer != null) {
            videoView.mediaPlayer.setSurface(new Surface(surface));
            // Before preparation this seek is skipped, because the prepared listener seeks to 0
            // itself.
            if (videoView.prepared) {
                videoView.seekTo(videoView.mediaPlayer.getCurrentPosition());
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (videoView.mediaPlayer != null) {
            videoView.mediaPlayer.setSurface(null);
        }
        // Returning true lets the TextureView release the SurfaceTexture.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
