/*
 * Splits its area into left and right halves. It tells an OnPressedChangedListener which half is
 * pressed and when it is released, and keeps the normal long-click handling. The press flags are
 * set on touch-down and cleared on release, and the static isLeftPressed and isRightPressed read
 * them.
 */
package com.github.melvono.media.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import app.ui.trimmer.LayoutLongClickListener;

/**
 * 可分为左右两块的区域布局,如同时监听布局内的左右布局的点击情况
 *
 */

public class HalfLinearLayout extends LinearLayout {
    public OnPressedChangedListener listener;
    /**
     * Each flag is true from a touch-down on its half until release, and only while a listener is
     * attached.
     */
    public boolean leftPressed = false;
    public boolean rightPressed = false;

    public HalfLinearLayout(Context context) {
        super(context);
        initListeners();
    }

    public HalfLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initListeners();
    }

    public HalfLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListeners();
    }

    @RequiresApi(api = 21)
    public HalfLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initListeners();
    }

    /**
     * OnTouch不仅仅用于按下和抬起，还有取消
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        final int action = ev.getActionMasked();
        final int width = getWidth() ;
        // The halving uses integers: with width 301 the split falls at 150, so x = 150.0 counts as
        // right.
        final boolean isLeft = ev.getX() < width / 2 ;
        switch ( action ) {

            case MotionEvent.ACTION_DOWN:
                // Flags change only when a listener is set. The side is fixed at touch-down, and
                // sliding across the middle does not switch it.
                if (listener != null) {
                    if (isLeft) {
                        leftPressed = true;
                        listener.onLeftPressed(this);
                    }else {
                        rightPressed = true ;
                        listener.onRightPressed(this);
                    }
                }

                break ;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            // A second finger lifting also counts as a release and clears both flags, even while
            // the first finger stays down.
            case MotionEvent.ACTION_POINTER_UP:
                if (listener != null) {
                    leftPressed = rightPressed = false;
                    listener.onReleased(this);
                }
                break ;

        }
        // The view's own handling detects the long press. Returning true claims the whole gesture,
        // so the later up and cancel events reach this view.
        super.onTouchEvent(ev);
        return true;
    }

    public static boolean isLeftPressed(HalfLinearLayout layout) {
        return layout.leftPressed;
    }

    public static boolean isRightPressed(HalfLinearLayout layout) {
        return layout.rightPressed;
    }

    /**
     * Passing null stops both the callbacks and the flag updates.
     */
    public void setOnPressedChangedListener(OnPressedChangedListener listener) {
        this.listener = listener;

    }

    private void initListeners() {
        setOnLongClickListener(new LayoutLongClickListener(this));
    }

    /**
     * Each callback receives this layout as its view.
     */
    public interface OnPressedChangedListener {
        void onLeftPressed(View v);

        void onRightPressed(View v);

        void onReleased(View v);
    }
}
