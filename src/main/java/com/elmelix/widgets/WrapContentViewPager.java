/*
 * Extends ViewPager with a switch that blocks paging and with a height taken from its tallest
 * attached page. The direction field is read on every touch and intercept call, so a change
 * through setAllowedSwipeDirection applies from the next event.
 */
package com.elmelix.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ViewPager as tall as its tallest page, whose swiping can be turned off.
 */
public class WrapContentViewPager extends ViewPager {

    public enum SwipeDirection {
        ALL, NONE
    }

    private SwipeDirection direction = SwipeDirection.ALL;

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAllowedSwipeDirection(SwipeDirection direction) {
        this.direction = direction;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Under NONE super is never called, so the pager never starts a drag. Because
        // onInterceptTouchEvent refuses too, child views still receive their own touches.
        return direction != SwipeDirection.NONE && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return direction != SwipeDirection.NONE && super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // An UNSPECIFIED height lets each child report its natural height. Only pages attached
            // as children at this moment count.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // If there are no children yet, or all of them measure 0, the height spec passed in is
        // kept.
        if (height > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
