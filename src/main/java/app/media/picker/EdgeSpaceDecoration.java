/*
 * Item decoration that gives every item the same top and bottom offset, so two neighbouring rows
 * end up separated by twice edgeSpace.
 */
package app.media.picker;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EdgeSpaceDecoration extends RecyclerView.ItemDecoration {
    public final MediaPicker picker;
    public final int edgeSpace;

    public EdgeSpaceDecoration(MediaPicker picker, int space) {
        this.picker = picker;
        this.edgeSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        parent.getChildAdapterPosition(view);
        // Left and right stay as the superclass left them; only the vertical offsets are written.
        outRect.bottom = outRect.top = edgeSpace;
    }
}
