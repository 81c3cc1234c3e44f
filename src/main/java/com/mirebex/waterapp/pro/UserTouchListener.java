/*
 * Marks the holder ready on each touch so ReminderSwitchListener acts on the next change;
 * returning false leaves the event for the view.
 */
package com.mirebex.waterapp.pro;

import android.view.MotionEvent;
import android.view.View;

final class UserTouchListener implements View.OnTouchListener {
    final HomeFragment holder;

    UserTouchListener(HomeFragment holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        holder.ready = true;
        return false;
    }
}
