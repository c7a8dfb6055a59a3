/*
 * Mirrors HalfLinearLayout press changes onto a NumberView. A left press sets press state 1 and
 * fires onLeftClick, a right press sets 2 and fires onRightClick, and release resets the state to
 * 0. The click callbacks fire only when the NumberView has a click listener.
 */
package app.ui.trimmer;

import android.view.View;

import com.github.melvono.media.ui.widget.HalfLinearLayout;
import com.media.ui.trim.NumberView;

public class NumberViewStateListener implements HalfLinearLayout.OnPressedChangedListener {

    public final NumberView numberView;

    public NumberViewStateListener(NumberView numberView) {
        this.numberView = numberView;
    }

    @Override
    public void onLeftPressed(View container) {
        NumberView.setPressState(numberView, container, 1);
        if (NumberView.getClickListener(numberView) != null) {
            NumberView.getClickListener(numberView).onLeftClick();
        }
    }

    @Override
    public void onReleased(View container) {
        NumberView.setPressState(numberView, container, 0);
    }

    @Override
    public void onRightPressed(View container) {
        NumberView.setPressState(numberView, container, 2);
        if (NumberView.getClickListener(numberView) != null) {
            NumberView.getClickListener(numberView).onRightClick();
        }
    }
}
