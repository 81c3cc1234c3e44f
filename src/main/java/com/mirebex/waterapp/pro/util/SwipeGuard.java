/*
 * Static, process-wide swipe state read by CustomViewPager: a counter whose negative values make
 * the pager decline some edge drags, a reset gate, and a lock flag that the pager clears on its
 * next move.
 */
package com.mirebex.waterapp.pro.util;

public final class SwipeGuard {
    public static void incrementCounter() {
        // incrementCounter stops at 0: from -2, two calls reach 0, and further calls leave it
        // there.
        if (counter < 0) {
            counter = counter + 1;
        }
    }

    public static void decrementCounter() {
        counter = counter - 1;
    }

    public static int getCounter() {
        return counter;
    }

    public static void resetCounter() {
        if (resetAllowed) {
            counter = 0;
        }
    }

    public static void enableReset() {
        resetAllowed = true;
    }

    public static void unlockSwipe() {
        swipeLocked = false;
    }

    public static boolean isSwipeLocked() {
        return swipeLocked;
    }

    private static int counter = 0;
    private static boolean resetAllowed = true;
    private static boolean swipeLocked = false;
}
