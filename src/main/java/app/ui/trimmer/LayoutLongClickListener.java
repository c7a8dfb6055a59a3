/*
 * On a long press, checks the container's left half through HalfLinearLayout and queries the right
 * half only when the left is not pressed. It returns false, so the long click is not consumed.
 */
package app.ui.trimmer;

import android.view.View;

import com.github.melvono.media.ui.widget.HalfLinearLayout;

public class LayoutLongClickListener implements View.OnLongClickListener {

    public final HalfLinearLayout container;

    public LayoutLongClickListener(HalfLinearLayout container) {
        this.container = container;
    }

    @Override
    public boolean onLongClick(View v) {
        if (!HalfLinearLayout.isLeftPressed(container)) {
            HalfLinearLayout.isRightPressed(container);
        }
        return false;
    }
}
