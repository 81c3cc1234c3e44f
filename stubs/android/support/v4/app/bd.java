// Stand-in for the support library's NotificationCompat.Action: holds a framework Notification.Action.
package android.support.v4.app;

import android.app.Notification;

public class bd {
    final Notification.Action action;

    bd(Notification.Action action) {
        this.action = action;
    }
}
