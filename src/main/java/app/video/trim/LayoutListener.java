package app.video.trim;

import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import app.media.core.DisplayUtils;

/**
 * Sizes the texture view to the computed video size inside the container. It stays registered, so
 * it runs on every layout pass.
 */
public class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final VideoTrimDelegate presenter;

    public LayoutListener(VideoTrimDelegate presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onGlobalLayout() {
        int containerW = VideoTrimDelegate.getVideoContainer(presenter).getWidth();
        int containerH = VideoTrimDelegate.getVideoContainer(presenter).getHeight();
        int[] sizes = DisplayUtils.calculateSize(VideoTrimDelegate.readVideoInfo(presenter).width, VideoTrimDelegate.readVideoInfo(presenter).height, containerW, containerH);
        // A null size closes the screen.
        if (sizes == null) {
            VideoTrimDelegate.getActivity(presenter).finish();
            return;
        }
        float targetW = sizes[0];
        float targetH = sizes[1];
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) VideoTrimDelegate.getTextureView(presenter).getLayoutParams();
        params.width = (int) targetW;
        params.height = (int) targetH;
        // Centering splits the leftover container space evenly on both sides.
        params.gravity = Gravity.CENTER;
        VideoTrimDelegate.getTextureView(presenter).setLayoutParams(params);
    }
}
