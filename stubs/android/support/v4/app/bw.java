// Stand-in for the support library's NotificationCompat.WearableExtender, over the framework one.
package android.support.v4.app;

import android.app.Notification;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class bw {
    public List<Notification> a = new ArrayList<Notification>();
    public Bitmap b;
    private final Notification.WearableExtender extender = new Notification.WearableExtender();

    public void a(bd action) {
        extender.addAction(action.action);
    }

    public void a(bi builder) {
        builder.builder.extend(extender.setBackground(b).addPages(a));
    }
}
