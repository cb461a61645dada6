/*
 * Makes a ViewPager whose touch-intercept check turns an IllegalArgumentException from the base
 * class into "do not intercept", so the event goes on to the child instead of crashing.
 */
package com.fentador.shoppingguide.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 嵌套滑动时 ViewPager 偶发的触点越界异常不再抛出
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves this event with the child view.
            return false;
        }
    }
}
