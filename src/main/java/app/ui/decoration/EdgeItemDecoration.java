/*
 * Gives RecyclerView items horizontal edge insets by adapter position. The item at position 0 gets
 * edgeSpacing on its left. The item at position spanCount - 1 gets it on its right, but only when
 * spanCount exceeds 10. Every other item gets no horizontal offset.
 */
package app.ui.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView EdgeDecoration
 */
public class EdgeItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Pixel inset placed beside position 0 and, in the large-spanCount case, beside position
     * spanCount - 1.
     */
    public int edgeSpacing;
    public int spanCount;

    public EdgeItemDecoration(int edgeSpacing, int spanCount) {
        this.edgeSpacing = edgeSpacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int index = parent.getChildAdapterPosition(view);
        if (index == 0) {
            outRect.left = edgeSpacing;
            outRect.right = 0;
        } else if (spanCount > 10 && index == spanCount - 1) {
            //最后一项需要 right
            outRect.left = 0;
            outRect.right = edgeSpacing;
        } else {
            outRect.left = 0;
            outRect.right = 0;
        }
    }
}
