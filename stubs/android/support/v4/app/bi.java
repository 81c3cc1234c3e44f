// Stand-in for the support library's NotificationCompat.Builder: builds a framework Notification.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

public class bi {
    public PendingIntent d;
    public int j;
    public String r;
    public String w;
    final Notification.Builder builder;

    public bi(Context context) {
        builder = new Notification.Builder(context);
    }

    public bi a(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    public bi a(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    public bi b(CharSequence text) {
        builder.setContentText(text);
        return this;
    }

    public bi c(CharSequence ticker) {
        builder.setTicker(ticker);
        return this;
    }

    public bi a(bh style) {
        builder.setStyle(style.style);
        return this;
    }

    public bi a() {
        builder.setAutoCancel(true);
        return this;
    }

    public bi a(int icon, CharSequence title, PendingIntent intent) {
        builder.addAction(icon, title, intent);
        return this;
    }

    public bi a(Uri sound) {
        builder.setSound(sound);
        return this;
    }

    public Notification b() {
        return builder.setContentIntent(d).setPriority(j).setGroup(r).setCategory(w).build();
    }
}
