/*
 * A ViewPager that watches horizontal drags on one edge page and can decline to intercept them. On
 * that page, a drag in one direction raises leftSwipes and goes on to normal handling. A drag the
 * other way raises rightSwipes and returns false while SwipeGuard's counter is negative. A set
 * SwipeGuard lock makes one move event return false and clears the lock. The two counters are only
 * logged on touch up.
 */
package com.mirebex.waterapp.pro.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.mirebex.waterapp.pro.HydrationHelper;

public class CustomViewPager extends ViewPager {
    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fixed at construction: 0 selects the first-page branch, and any other value is compared
        // with getCurrentItem.
        this.lockedPage = HydrationHelper.getRtlIndex(context);
    }

    public void setOnSwipeOutListener(OnSwipeOutListener listener) {
        this.swipeOutListener = listener;
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.d("swipe", ev.getAction() + " - ");
        float x = ev.getX();
        switch (ev.getAction()) {
            // Each touch-down resets the start position and both drag counters.
            case MotionEvent.ACTION_DOWN:
                this.downX = x;
                this.leftSwipes = 0.0f;
                this.rightSwipes = 0.0f;
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning false without calling super keeps the pager from taking this event;
                // the lock is cleared so the next move is judged normally.
                if (SwipeGuard.isSwipeLocked()) {
                    SwipeGuard.unlockSwipe();
                    return false;
                }
                // Swipes away from the edge page are counted; towards it they may be swallowed
                if (this.lockedPage == 0) {
                    if (this.downX < x && getCurrentItem() == 0) {
                        this.leftSwipes += 1.0f;
                        break;
                    }
                    // Example: on page 0 with counter -1, a leftward drag returns false and the
                    // pager does not intercept; with counter 0, super decides.
                    if (this.downX > x && getCurrentItem() == 0 && SwipeGuard.getCounter() < 0) {
                        this.rightSwipes += 1.0f;
                        return false;
                    }
                    break;
                }
                // For a non-zero locked page the directions are mirrored: a leftward drag is
                // counted and still passed to super.
                if (this.downX > x && getCurrentItem() == this.lockedPage) {
                    this.leftSwipes += 1.0f;
                    break;
                }
                if (this.downX < x && getCurrentItem() == this.lockedPage && SwipeGuard.getCounter() < 0) {
                    this.rightSwipes += 1.0f;
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Log.d("swipe", "movimiento L: " + this.leftSwipes + ", R: " + this.rightSwipes);
        }
        return super.onTouchEvent(event);
    }

    private float downX;
    private float leftSwipes;
    private int lockedPage;
    private OnSwipeOutListener swipeOutListener;
    private float rightSwipes;
}
