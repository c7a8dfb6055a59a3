package app.video.trim;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

public class SurfaceListener2 implements TextureView.SurfaceTextureListener {
    public final VideoTrimPresenter delegate;

    public SurfaceListener2(VideoTrimPresenter delegate) {
        this.delegate = delegate;
    }

    @Override public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (VideoTrimPresenter.getTextureView(delegate) != null && VideoTrimPresenter.getTextureView(delegate).isAvailable()
                && VideoTrimPresenter.getPlayer(delegate) != null) {
            try {
                // Wraps the view's current texture; the callback arguments are not used.
                Surface mSurface = new Surface(VideoTrimPresenter.getTextureView(delegate).getSurfaceTexture());
                VideoTrimPresenter.getPlayer(delegate).setSurface(mSurface);
                // The player keeps its own reference to the surface.
                mSurface.release();
                // Before preparation the prepared listener does this seek, so it is skipped here.
                if (VideoTrimPresenter.isPrepared(delegate)) {
                    float startTime = VideoTrimPresenter.getTimelineView(delegate).getLeftProgress() *
                            VideoTrimPresenter.getDuration(delegate);
                    VideoTrimPresenter.seekTo(delegate, (int) startTime);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (VideoTrimPresenter.getPlayer(delegate) != null) {
            VideoTrimPresenter.getPlayer(delegate).setDisplay(null);
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
