/*
 * LinearLayout that reports whether a touch went down on its left or right half. On ACTION_DOWN it
 * sets leftPressed or rightPressed and calls the matching listener method. On up, pointer-up or
 * cancel it clears both flags and calls onReleased. Each constructor also attaches a
 * PressedLongClickListener, and super.onTouchEvent still runs for every event so the long press is
 * detected.
 */
package com.media.ui.trim;

import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import app.ui.converter.trim.PressedLongClickListener;

/**
 * 用于检测控件的哪个部分被触摸，如果指定 OnPressedChangedListener，会被触发。
 */

public class HalfLinearLayout extends LinearLayout {

    public interface OnPressedChangedListener {
        void onLeftPressed(View view);
        void onRightPressed(View view);
        void onReleased(View view);
    }

    /**
     * The flags change only while a listener is registered; with none set they keep their last
     * values.
     */
    public boolean leftPressed = false;
    public boolean rightPressed = false;
    public OnPressedChangedListener pressedListener;

    public HalfLinearLayout(Context context) {
        super(context);
        setupLongClickListener();
    }

    public HalfLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupLongClickListener();
    }

    public HalfLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupLongClickListener();
    }

    @RequiresApi(api = 21)
    public HalfLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupLongClickListener();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        int width = this.getWidth();
        // The split uses integer division of the width, e.g. width 101 gives 50, so a touch at x
        // 50.5 counts as right.
        boolean left = event.getX() < width / 2;

        switch (action) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            // A second finger lifting also counts as a release, even while the first is still
            // down.
            case MotionEvent.ACTION_POINTER_UP:
                if (pressedListener != null) {
                    rightPressed = false;
                    leftPressed = false;
                    pressedListener.onReleased(this);
                }
                break;
            // Only the first finger down picks a side, since ACTION_POINTER_DOWN is not handled.
            case MotionEvent.ACTION_DOWN:
                if (pressedListener != null) {
                    if (left) {
                        leftPressed = true;
                        pressedListener.onLeftPressed(this);
                    } else {
                        rightPressed = true;
                        pressedListener.onRightPressed(this);
                    }
                }
                break;
        }
        // The view's own handling detects the long press. Returning true for every event consumes
        // the gesture, so the rest of it keeps arriving here after ACTION_DOWN.
        super.onTouchEvent(event);
        return true;
    }

    public void setOnPressedChangedListener(OnPressedChangedListener listener) {
        pressedListener = listener;
    }

    /**
     * Called from every constructor so the long-click listener is in place however the view is
     * created.
     */
    private void setupLongClickListener() {
        setOnLongClickListener(new PressedLongClickListener(this));
    }
}
