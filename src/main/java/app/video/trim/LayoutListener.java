/*
 * On each global layout pass, fits the video's width and height into the container's current size
 * and resizes the texture view to that result, centered. Sizes come from
 * DisplayUtils.calculateSize. A null result finishes the activity instead of resizing.
 */
package app.video.trim;

import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import app.media.core.DisplayUtils;

public class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final VideoTrimDelegate delegate;

    public LayoutListener(VideoTrimDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onGlobalLayout() {
        int containerW = VideoTrimDelegate.getVideoContainer(delegate).getWidth();
        int containerH = VideoTrimDelegate.getVideoContainer(delegate).getHeight();
        int[] sizes = DisplayUtils.calculateSize(VideoTrimDelegate.readVideoInfo(delegate).width, VideoTrimDelegate.readVideoInfo(delegate).height, containerW, containerH);
        // When no size comes back, the screen is closed rather than left with the texture view at
        // its previous size.
        if (sizes == null) {
            VideoTrimDelegate.getActivity(delegate).finish();
            return;
        }
        float targetW = sizes[0];
        float targetH = sizes[1];
        // The cast assumes the texture view sits directly in a FrameLayout, which is also what
        // makes the CENTER gravity take effect.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) VideoTrimDelegate.getTextureView(delegate).getLayoutParams();
        params.width = (int) targetW;
        params.height = (int) targetH;
        params.gravity = Gravity.CENTER;
        VideoTrimDelegate.getTextureView(delegate).setLayoutParams(params);
    }
}
