package app.video.trim;

import android.graphics.RectF;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.media.editor.DisplayUtils;

public class LayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener {
    public final VideoTrimPresenter delegate;

    public LayoutListener2(VideoTrimPresenter delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so the resize runs only once; setLayoutParams below triggers another
        // layout pass.
        VideoTrimPresenter.getContainer(delegate).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int initW = VideoTrimPresenter.getContainer(delegate).getWidth();
        int initH = VideoTrimPresenter.getContainer(delegate).getHeight();

        // Expects metadata to be loaded; the two entries are read as width and height.
        int[] dimensions = VideoTrimPresenter.getVideoInfo(delegate).getDimensions();

        RectF contentRect = new RectF(0, 0, dimensions[0], dimensions[1]);
        RectF containerRect = new RectF(0, 0, initW, initH);
        RectF fitRectF = DisplayUtils.fitRect(contentRect, containerRect);

        // A null fit closes the activity instead of resizing.
        if (fitRectF == null) {
            VideoTrimPresenter.getActivity(delegate).finish();
            return;
        }

        float fitW = fitRectF.width();
        float fitH = fitRectF.height();

        FrameLayout.LayoutParams videoLp = (FrameLayout.LayoutParams) VideoTrimPresenter.getContainer(delegate).getLayoutParams();
        // Truncated to whole pixels, e.g. 719.6 becomes 719.
        videoLp.width = (int) (fitW);
        videoLp.height = (int) (fitH);
        videoLp.gravity = Gravity.CENTER;
        // set the textureView's height and width
        VideoTrimPresenter.getContainer(delegate).setLayoutParams(videoLp);
    }
}
