/*
 * Moves the trimmer's position indicator horizontally as a ValueAnimator runs. Each animated value
 * becomes the shared layout params' left margin, the params are reapplied to the indicator, and
 * the indicator position is logged. The animator must produce Integer values, or the cast fails.
 */
package app.ui.trimmer;

import android.animation.ValueAnimator;
import android.util.Log;
import android.widget.FrameLayout;

import com.github.melvono.media.ui.widget.ShortVideoTrimmerView;

public class TrimmerAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final ShortVideoTrimmerView trimmer;
    public final FrameLayout.LayoutParams layoutParams;

    public TrimmerAnimationListener(ShortVideoTrimmerView trimmer, FrameLayout.LayoutParams layoutParams) {
        this.trimmer = trimmer;
        this.layoutParams = layoutParams;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layoutParams.leftMargin = (Integer) animation.getAnimatedValue();
        ShortVideoTrimmerView.getPositionIndicator(trimmer).setLayoutParams(layoutParams);
        Log.d(ShortVideoTrimmerView.getLogTag(), "----onAnimationUpdate--->>>>>>>" + ShortVideoTrimmerView.getIndicatorPosition(trimmer));
    }
}
