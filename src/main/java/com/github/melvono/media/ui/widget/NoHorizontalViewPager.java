/*
 * A ViewPager that ignores swipe gestures until enableSwipe is called. Pages still change through
 * setCurrentItem, for example from linked tabs.
 */
package com.github.melvono.media.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 限制滑动
 */

public class NoHorizontalViewPager extends ViewPager {
    /**
     * False by default, so a newly built pager cannot be swiped.
     */
    public boolean swipeEnabled = false;

    public void disableSwipe() {
        this.swipeEnabled = false;
    }

    public void enableSwipe() {
        this.swipeEnabled = true;
    }

    public NoHorizontalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoHorizontalViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves touches to the page content instead of starting a drag.
        if (swipeEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (swipeEnabled) {
            return super.onTouchEvent(ev);
        }
        // Consumes touches that reach the pager itself, without paging.
        return true;
    }


}
