/*
 * Sizes the presenter's video container once, after its first layout pass, so that it keeps the
 * video's aspect ratio. It reads the container size and the video dimensions through
 * VideoTrimPresenter accessors. DisplayUtils.fitRect fits the video rectangle into the container
 * rectangle, and the fitted size is written back as centered FrameLayout parameters.
 */
package app.video.trim;

import android.graphics.RectF;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.media.editor.DisplayUtils;

public class PresenterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final VideoTrimPresenter presenter;

    public PresenterLayoutListener(VideoTrimPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistering first makes this run only once, even though setLayoutParams below starts
        // another layout pass.
        VideoTrimPresenter.getContainer(presenter).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int initW = VideoTrimPresenter.getContainer(presenter).getWidth();
        int initH = VideoTrimPresenter.getContainer(presenter).getHeight();

        int[] dimensions = VideoTrimPresenter.getVideoInfo(presenter).getDimensions();

        RectF contentRect = new RectF(0, 0, dimensions[0], dimensions[1]);
        RectF containerRect = new RectF(0, 0, initW, initH);
        RectF fitRectF = DisplayUtils.fitRect(contentRect, containerRect);

        // If there is no fit, the activity is closed instead of showing an unsized container.
        if (fitRectF == null) {
            VideoTrimPresenter.getActivity(presenter).finish();
            return;
        }

        float fitW = fitRectF.width();
        float fitH = fitRectF.height();

        FrameLayout.LayoutParams videoLp = (FrameLayout.LayoutParams) VideoTrimPresenter.getContainer(presenter).getLayoutParams();
        videoLp.width = (int) (fitW);
        videoLp.height = (int) (fitH);
        videoLp.gravity = Gravity.CENTER;
        // set the textureView's height and width
        VideoTrimPresenter.getContainer(presenter).setLayoutParams(videoLp);
    }
}
