// Stand-in for the support library's NotificationCompat: its builders make a framework Notification.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class NotificationCompat {
    // Builds a framework Notification.
    public static class Builder {
        public PendingIntent mContentIntent;
        public int mPriority;
        public String mGroupKey;
        public String mCategory;
        final Notification.Builder builder;

        public Builder(Context context) {
            builder = new Notification.Builder(context);
        }

        public Builder setSmallIcon(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public Builder setTicker(CharSequence ticker) {
            builder.setTicker(ticker);
            return this;
        }

        /**
         * A null style throws NullPointerException here, whereas the library's setStyle accepts
         * null and clears the style.
         */
        public Builder setStyle(Style style) {
            builder.setStyle(style.style);
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        public Builder addAction(int icon, CharSequence title, PendingIntent intent) {
            builder.addAction(icon, title, intent);
            return this;
        }

        public Builder setSound(Uri sound) {
            builder.setSound(sound);
            return this;
        }

        public Notification build() {
            return builder.setContentIntent(mContentIntent).setPriority(mPriority).setGroup(mGroupKey)
                    .setCategory(mCategory).build();
        }
    }

    // A style over the framework one.
    public abstract static class Style {
        final Notification.Style style;

        Style(Notification.Style style) {
            this.style = style;
        }
    }

    public static class BigTextStyle extends Style {
        public BigTextStyle() {
            super(new Notification.BigTextStyle());
        }

        public BigTextStyle bigText(CharSequence text) {
            ((Notification.BigTextStyle) style).bigText(text);
            return this;
        }
    }

    // Holds a framework Notification.Action.
    public static class Action {
        final Notification.Action action;

        Action(Notification.Action action) {
            this.action = action;
        }

        // Over the framework Action.Builder.
        public static class Builder {
            private final Notification.Action.Builder builder;

            public Builder(int icon, CharSequence title, PendingIntent intent) {
                builder = new Notification.Action.Builder(icon, title, intent);
            }

            public Action build() {
                return new Action(builder.build());
            }
        }
    }

    // Over the framework WearableExtender.
    public static class WearableExtender {
        public List<Notification> mPages = new ArrayList<Notification>();
        public Bitmap mBackground;
        private final Notification.WearableExtender extender = new Notification.WearableExtender();

        public WearableExtender addAction(Action action) {
            extender.addAction(action.action);
            return this;
        }

        public Builder extend(Builder builder) {
            builder.builder.extend(extender.setBackground(mBackground).addPages(mPages));
            return builder;
        }
    }
}
