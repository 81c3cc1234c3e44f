// Stand-in for the support library's NotificationCompat.Action.Builder, over the framework one.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;

public class bf {
    private final Notification.Action.Builder builder;

    public bf(int icon, CharSequence title, PendingIntent intent) {
        builder = new Notification.Action.Builder(icon, title, intent);
    }

    public bd a() {
        return new bd(builder.build());
    }
}
