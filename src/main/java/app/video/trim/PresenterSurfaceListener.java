/*
 * Binds the player's output to the presenter's TextureView when its surface appears, and shows the
 * frame at the left trim edge if the player is prepared. When the surface goes away, the player's
 * display is detached.
 */
package app.video.trim;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

public class PresenterSurfaceListener implements TextureView.SurfaceTextureListener {
    public final VideoTrimPresenter presenter;

    public PresenterSurfaceListener(VideoTrimPresenter presenter) {
        this.presenter = presenter;
    }

    @Override public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The texture comes from the presenter's TextureView, not from the surface argument;
        // without a player, nothing is bound.
        if (VideoTrimPresenter.getTextureView(presenter) != null && VideoTrimPresenter.getTextureView(presenter).isAvailable()
                && VideoTrimPresenter.getPlayer(presenter) != null) {
            try {
                Surface mSurface = new Surface(VideoTrimPresenter.getTextureView(presenter).getSurfaceTexture());
                VideoTrimPresenter.getPlayer(presenter).setSurface(mSurface);
                // The player keeps its own reference to the surface.
                mSurface.release();
                if (VideoTrimPresenter.isPrepared(presenter)) {
                    float startTime = VideoTrimPresenter.getTimelineView(presenter).getLeftProgress() *
                            VideoTrimPresenter.getDuration(presenter);
                    // Example: a left edge of 0.25 with a duration of 8000 seeks to 2000.
                    VideoTrimPresenter.seekTo(presenter, (int) startTime);
                }
            } catch (Exception e) {
                // Any failure while binding or seeking is printed and swallowed, so the callback
                // returns normally.
                e.printStackTrace();
            }
        }
    }

    @Override public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (VideoTrimPresenter.getPlayer(presenter) != null) {
            VideoTrimPresenter.getPlayer(presenter).setDisplay(null);
        }
        // Returning true lets the TextureView release the SurfaceTexture itself once this call
        // returns.
        return true;
    }

    @Override public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
