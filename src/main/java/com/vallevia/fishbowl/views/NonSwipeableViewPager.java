/*
 * A ViewPager whose touch handling can be switched off. Touch starts enabled and intercept starts
 * disabled, so by default the pager never takes gestures away from its children and handles only
 * the touches that reach it directly.
 */
package com.vallevia.fishbowl.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NonSwipeableViewPager extends ViewPager {

    private boolean touchEnabled;
    private boolean interceptEnabled;

    public NonSwipeableViewPager(Context context, AttributeSet  attrs) {
        super(context, attrs);
        touchEnabled = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (interceptEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        // Returning false never steals a gesture from a child, so a drag over a child that
        // consumes touches cannot turn the page.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchEnabled) {
            return super.onTouchEvent(ev);
        }
        // When touch is disabled, touches that reach the pager are dropped and no swipe happens.
        return false;
    }

    public void setIntercept(boolean enabled) {
        interceptEnabled = enabled;
    }

    public void setTouchable(boolean enabled) {
        touchEnabled = enabled;
    }

}
