/*
 * A time field with minus and plus signs, built in code as three text views on a horizontal
 * HalfLinearLayout. Press changes on that layout go to a NumberViewStateListener created with this
 * view. The static setPressState and getClickListener give code outside the class a way to
 * highlight a half and to fire a step. The click listener turns left and right into
 * updateNumber(-1) and updateNumber(1) on the listener set through setOnNumberClickListener.
 */
package com.media.ui.trim;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.ui.util.TimeFormatter;
import app.ui.trimmer.NumberViewStateListener;

import com.github.melvono.media.ui.widget.HalfLinearLayout;

/**
 * "-  time  +": a press on the left half steps the number down, on the right half up.
 */
public class NumberView extends FrameLayout {

    public interface OnNumberClickListener {
        /**
         * bias is -1 for a step down, 1 for a step up.
         */
        void updateNumber(int bias);
    }

    public interface OnAdjustListener {
        void onDecrease();

        void onIncrease();
    }

    public interface ClickListener {
        void onLeftClick();

        void onRightClick();
    }

    private final TextView minusView;
    private final TextView numberView;
    private final TextView plusView;
    private OnNumberClickListener numberClickListener;
    /**
     * Steps are dropped silently while no OnNumberClickListener is set.
     */
    private final ClickListener clickListener = new ClickListener() {
        @Override
        public void onLeftClick() {
            if (numberClickListener != null) {
                numberClickListener.updateNumber(-1);
            }
        }

        @Override
        public void onRightClick() {
            if (numberClickListener != null) {
                numberClickListener.updateNumber(1);
            }
        }
    };

    public NumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        HalfLinearLayout halfLayout = new HalfLinearLayout(context);
        halfLayout.setOrientation(LinearLayout.HORIZONTAL);
        minusView = addText(halfLayout, "-", 0);
        // Weight 1 with width 0 lets the time take all space the two signs leave.
        numberView = addText(halfLayout, "", 1);
        plusView = addText(halfLayout, "+", 0);
        halfLayout.setOnPressedChangedListener(new NumberViewStateListener(this));
        addView(halfLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView addText(LinearLayout parent, String text, int weight) {
        TextView view = new TextView(parent.getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        // This converts 8 dp to pixels. At density 2 it gives 16 px of vertical padding and 32 px
        // of horizontal padding.
        int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding * 2, padding, padding * 2, padding);
        // Weight 0 means a wrap-content width. Any other weight gives width 0 so the weight alone
        // sizes the view.
        parent.addView(view, new LinearLayout.LayoutParams(weight == 0 ? LayoutParams.WRAP_CONTENT : 0,
                LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    /**
     * Highlights the pressed half: 1 left, 2 right, 0 none.
     */
    public static void setPressState(NumberView view, View container, int state) {
        // Only the sign views change colour. Any state other than 1 or 2 clears both highlights.
        view.minusView.setBackgroundColor(state == 1 ? Color.LTGRAY : Color.TRANSPARENT);
        view.plusView.setBackgroundColor(state == 2 ? Color.LTGRAY : Color.TRANSPARENT);
    }

    public static ClickListener getClickListener(NumberView view) {
        return view.clickListener;
    }

    public void setNum(long ms) {
        // The value is taken as milliseconds and shown through TimeFormatter.
        numberView.setText(TimeFormatter.format(ms));
    }

    public void setOnNumberClickListener(OnNumberClickListener listener) {
        this.numberClickListener = listener;
    }
}
