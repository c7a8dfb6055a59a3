/*
 * Computes per-item offsets for a vertical grid so cells in a row are separated by spacing while
 * the outer columns sit flush with the parent edges. Each call works out how much width a cell
 * must give up, then picks left and right insets by column: first, last, second-to-last or middle.
 * Every row except the first gets a top gap, and the final row gets bottomSpacing. The
 * afterLeftColumn field carries state from one call to the next, so middle-column results depend
 * on the order in which items are measured.
 */
package app.ui.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格布局的item间距设置
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Set true by a first-column item and cleared by every other branch; only middle-column items
     * read it.
     */
    public boolean afterLeftColumn = false;

    // item间距
    public int spacing;

    // 最底部一行item的底部间距
    public int bottomSpacing;

    // 总共的SpanCount
    public int spanCount;

    public GridItemDecoration(int spacing, int spanCount) {
        this(spacing, spanCount, 0);
    }

    public GridItemDecoration(int spacing, int spanCount, int bottomSpacing) {
        this.spacing = spacing;
        this.spanCount = spanCount;
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // Example: parent width 1000, spacing 30, spanCount 3 gives singleWidth (1000 - 60) / 3 =
        // 313 after truncation, and the local spacing becomes 333 - 313 = 20, the width each cell
        // gives up. The local shadows the field, so this.spacing below still means the configured
        // gap.
        int singleWidth = (int) ((parent.getWidth() - (float) spacing * (spanCount - 1)) / spanCount);
        int spacing = parent.getWidth() / spanCount - singleWidth;
        int childPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        // Positions below spanCount form the first row and get no top gap.
        if (childPosition < spanCount) {
            outRect.top = 0;
        } else {
            outRect.top = this.spacing;
        }
        // First column stays flush with the parent's left edge and gives up its share on the
        // right.
        if (childPosition % spanCount == 0) {
            outRect.left = 0;
            outRect.right = spacing;
            afterLeftColumn = true;
        } else if ((childPosition + 1) % spanCount == 0) {
            outRect.right = 0;
            outRect.left = spacing;
            afterLeftColumn = false;
        } else {
            // A middle cell measured right after a first-column cell takes the gap remainder on
            // its left, and also on its right when it is the second-to-last column.
            if (afterLeftColumn) {
                afterLeftColumn = false;
                outRect.left = this.spacing - spacing;
                if ((childPosition + 2) % spanCount == 0) {
                    outRect.right = this.spacing - spacing;
                } else {
                    outRect.right = this.spacing / 2;
                }
            } else {
                if ((childPosition + 2) % spanCount == 0) {
                    afterLeftColumn = false;
                    outRect.left = this.spacing / 2;
                    outRect.right = this.spacing - spacing;
                } else {
                    afterLeftColumn = false;
                    outRect.left = this.spacing / 2;
                    outRect.right = this.spacing / 2;
                }
            }
        }
        // The last row holds remain items, or a full row when the count divides evenly. With 7
        // items in 3 columns only position 6 gets bottomSpacing; with 6 items positions 3 to 5 get
        // it.
        int totalCount = state.getItemCount();
        int remain = totalCount % spanCount;
        int lastLineCount = remain == 0 ? spanCount : remain;
        if (childPosition >= (totalCount - lastLineCount)) {
            outRect.bottom = bottomSpacing;
        } else {
            outRect.bottom = 0;
        }
    }
}
