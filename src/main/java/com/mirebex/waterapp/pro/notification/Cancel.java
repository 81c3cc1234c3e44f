/*
 * Stateless broadcast handler; the intent's contents are not read.
 */
package com.mirebex.waterapp.pro.notification;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The cancel action of the reminder: removes notification id 1.
 */
public class Cancel extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id must match the one the reminder was posted with; cancelling an id not shown does
        // nothing.
        notificationManager.cancel(1);
    }
}
