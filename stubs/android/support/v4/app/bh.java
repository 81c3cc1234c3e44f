// Stand-in for the support library's NotificationCompat.BigTextStyle, over the framework one.
package android.support.v4.app;

import android.app.Notification;

public class bh {
    final Notification.BigTextStyle style = new Notification.BigTextStyle();

    public bh a(CharSequence text) {
        style.bigText(text);
        return this;
    }
}
