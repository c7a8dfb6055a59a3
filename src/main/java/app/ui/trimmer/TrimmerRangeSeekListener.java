/*
 * Turns range seek bar touches into trimmer state. The selected min and max, offset by the
 * trimmer's scroll position, become the left and right progress positions, and the current
 * position is set to the left one. Playback is then seeked according to the touch phase, and
 * finally the bar's start and end times are updated from the new positions.
 */
package app.ui.trimmer;

import android.util.Log;
import android.view.MotionEvent;

import com.github.melvono.media.ui.widget.ShortRangeSeekBarView;
import com.github.melvono.media.ui.widget.ShortVideoTrimmerView;

public class TrimmerRangeSeekListener implements ShortRangeSeekBarView.OnRangeSeekListener {

    public final ShortVideoTrimmerView trimmer;

    public TrimmerRangeSeekListener(ShortVideoTrimmerView trimmer) {
        this.trimmer = trimmer;
    }

    @Override
    public void onRangeSeek(ShortRangeSeekBarView view, long currentMinValue, long currentMaxValue, int action, boolean isMin, ShortRangeSeekBarView.Thumb pressedThumb) {
        Log.d(ShortVideoTrimmerView.getLogTag(), "-----minValue----->>>>>>" + currentMinValue);
        Log.d(ShortVideoTrimmerView.getLogTag(), "-----maxValue----->>>>>>" + currentMaxValue);
        // Bar values are relative to the visible window, so scrollPos is added; scrollPos 5000
        // with min 1200 and max 11200 gives left 6200 and right 16200.
        ShortVideoTrimmerView.setLeftProgressPos(trimmer, ShortVideoTrimmerView.getScrollPos(trimmer) + currentMinValue);
        ShortVideoTrimmerView.setCurrentPos(trimmer, ShortVideoTrimmerView.getLeftProgressPos(trimmer));
        ShortVideoTrimmerView.setRightProgressPos(trimmer, ShortVideoTrimmerView.getScrollPos(trimmer) + currentMaxValue);
        Log.d(ShortVideoTrimmerView.getLogTag(), "-----mLeftProgressPos----->>>>>>" + ShortVideoTrimmerView.getLeftProgressPos(trimmer));
        Log.d(ShortVideoTrimmerView.getLogTag(), "-----mRightProgressPos----->>>>>>" + ShortVideoTrimmerView.getRightProgressPos(trimmer));

        switch (action) {
            // A press only clears the seeking flag; no seek happens until the thumb moves.
            case MotionEvent.ACTION_DOWN:
                ShortVideoTrimmerView.setSeeking(trimmer, false);
                break;
            case MotionEvent.ACTION_MOVE:
                ShortVideoTrimmerView.setSeeking(trimmer, true);
                // While dragging, playback follows whichever thumb is held, so moving the max
                // thumb shows the frame at the right edge.
                ShortVideoTrimmerView.seekTo(trimmer, (int) (pressedThumb == ShortRangeSeekBarView.Thumb.MIN ? ShortVideoTrimmerView.getLeftProgressPos(trimmer) : ShortVideoTrimmerView.getRightProgressPos(trimmer)));
                break;
            case MotionEvent.ACTION_UP:
                ShortVideoTrimmerView.setSeeking(trimmer, false);
                // On release playback always returns to the left edge, whichever thumb was moved.
                ShortVideoTrimmerView.seekTo(trimmer, (int) ShortVideoTrimmerView.getLeftProgressPos(trimmer));
                break;
            default:
                break;
        }
        // Runs for every action, including ones the switch ignores, so the bar's times always
        // match the positions just set.
        ShortVideoTrimmerView.getRangeSeekBar(trimmer).setStartEndTime(ShortVideoTrimmerView.getLeftProgressPos(trimmer), ShortVideoTrimmerView.getRightProgressPos(trimmer));
    }

}
