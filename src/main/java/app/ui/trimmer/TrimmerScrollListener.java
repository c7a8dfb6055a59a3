/*
 * Keeps the trimmer's time window in step with horizontal scrolling of its frame strip. Each
 * scroll reads the strip's scroll x and ignores changes smaller than a threshold. Otherwise it
 * converts the pixel offset into a time offset, rebuilds the left and right positions from the
 * range bar selection, pauses playback and seeks to the new left edge. lastScrollX changes only
 * for accepted scrolls, so small moves add up until they pass the threshold.
 */
package app.ui.trimmer;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.github.melvono.media.ui.widget.ShortVideoTrimmerView;

public class TrimmerScrollListener extends RecyclerView.OnScrollListener {

    public final ShortVideoTrimmerView trimmer;

    public TrimmerScrollListener(ShortVideoTrimmerView trimmer) {
        this.trimmer = trimmer;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        Log.d(ShortVideoTrimmerView.getLogTag(), "newState = " + newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Cleared first and set true again only on the branch that actually moves the window.
        ShortVideoTrimmerView.setSeeking(trimmer, false);
        int scrollPos = ShortVideoTrimmerView.computeScrollX(trimmer);
        // Ignore scroll changes smaller than the threshold
        if (Math.abs(ShortVideoTrimmerView.getLastScrollX(trimmer) - scrollPos) < ShortVideoTrimmerView.getScrollThreshold(trimmer)) {
            ShortVideoTrimmerView.setScrolling(trimmer, false);
            return;
        }
        ShortVideoTrimmerView.setScrolling(trimmer, true);
        // A scroll x equal to minus the start offset means the strip is at its start, so the time
        // offset is zero; left and right positions are not recomputed on this branch.
        if (scrollPos == -ShortVideoTrimmerView.getScrollStartOffset(trimmer)) {
            ShortVideoTrimmerView.setScrollPos(trimmer, 0L);
        } else {
            ShortVideoTrimmerView.setSeeking(trimmer, true);
            // Time offset is the getAverageMsPx factor times the start offset plus scroll x;
            // factor 20, start offset 30 and scroll 70 give 2000.
            ShortVideoTrimmerView.setScrollPos(trimmer, (long) (ShortVideoTrimmerView.getAverageMsPx(trimmer) * (ShortVideoTrimmerView.getScrollStartOffset(trimmer) + scrollPos)));
            ShortVideoTrimmerView.setLeftProgressPos(trimmer, ShortVideoTrimmerView.getScrollPos(trimmer) + ShortVideoTrimmerView.getRangeSeekBar(trimmer).getSelectedMinValue());
            ShortVideoTrimmerView.setRightProgressPos(trimmer, ShortVideoTrimmerView.getScrollPos(trimmer) + ShortVideoTrimmerView.getRangeSeekBar(trimmer).getSelectedMaxValue());
            Log.d(ShortVideoTrimmerView.getLogTag(), "onScrolled >>>> mLeftProgressPos = " + ShortVideoTrimmerView.getLeftProgressPos(trimmer));
            Log.d(ShortVideoTrimmerView.getLogTag(), "onScrolled >>>> mRightProgressPos = " + ShortVideoTrimmerView.getRightProgressPos(trimmer));
            ShortVideoTrimmerView.setCurrentPos(trimmer, ShortVideoTrimmerView.getLeftProgressPos(trimmer));
            // Playback is paused only if it is running, and the playing flag is cleared to match.
            if (ShortVideoTrimmerView.getVideoView(trimmer).isPlaying()) {
                ShortVideoTrimmerView.getVideoView(trimmer).pause();
                ShortVideoTrimmerView.setPlaying(trimmer, false);
            }
            // Indicator is hidden while the window moves, and the range bar is redrawn with the
            // new start and end below.
            ShortVideoTrimmerView.getPositionIndicator(trimmer).setVisibility(View.GONE);
            ShortVideoTrimmerView.seekTo(trimmer, ShortVideoTrimmerView.getLeftProgressPos(trimmer));
            ShortVideoTrimmerView.getRangeSeekBar(trimmer).setStartEndTime(ShortVideoTrimmerView.getLeftProgressPos(trimmer), ShortVideoTrimmerView.getRightProgressPos(trimmer));
            ShortVideoTrimmerView.getRangeSeekBar(trimmer).invalidate();
        }
        // Recorded only for accepted scrolls, including the at-start case.
        ShortVideoTrimmerView.setLastScrollX(trimmer, scrollPos);
    }
}
