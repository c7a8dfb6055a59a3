/*
 * RecyclerView item decoration that adds bottomSpace pixels below the last adapter item only, so
 * extra room appears after the end of the list while every other item keeps the default offsets.
 */
package app.media.picker;

import android.support.annotation.NonNull;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BottomSpaceDecoration extends RecyclerView.ItemDecoration {
    public final int bottomSpace;
    public final MediaPicker picker;

    public BottomSpaceDecoration(MediaPicker picker, int bottomSpace) {
        this.picker = picker;
        this.bottomSpace = bottomSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemCount = state.getItemCount();
        int position = parent.getChildAdapterPosition(view);
        // The count comes from the layout pass state, so with 10 items only position 9 matches; a
        // detached child reports -1, which matches only when the count is zero.
        if (position == itemCount - 1) {
            outRect.bottom = bottomSpace;
        }
    }
}
