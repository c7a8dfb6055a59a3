/*
 * Runs once after layout to resize the view's texture to the video's proportions within the view's
 * measured size. It leaves the size unchanged when no fit is found.
 */
package app.player;

import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import app.ui.converter.BitmapScaler;

import com.media.ui.view.SimpleVideoView;

/**
 * Once the view is laid out, sizes the picture to the video's aspect, centred.
 */
public class VideoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final SimpleVideoView videoView;

    public VideoLayoutListener(SimpleVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first, since setLayoutParams below starts another layout pass that would call
        // this again.
        videoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The entries are read as width, then height.
        int[] videoSize = videoView.metaData.getDimensions();
        int[] size = BitmapScaler.fitSize(videoSize[0], videoSize[1], videoView.getWidth(), videoView.getHeight());
        if (size == null) {
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size[0], size[1], Gravity.CENTER);
        videoView.textureView.setLayoutParams(params);
    }
}
