/*
 * A RelativeLayout that shows an icon, a title and a message for a notification. The three child
 * views are looked up once in onFinishInflate, so the setters only work on an instance inflated
 * from a layout that contains the icon, title and message ids. When the view is built in code, the
 * fields stay null and each setter throws.
 */
package com.mirebex.waterapp.pro.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirebex.waterapp.pro.R;

public class KiipNotificationView extends RelativeLayout {
    public void setIcon(Bitmap iconBitmap) {
        iconView.setImageBitmap(iconBitmap);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        iconView = (ImageView) findViewById(R.id.icon);
        titleView = (TextView) findViewById(R.id.title);
        messageView = (TextView) findViewById(R.id.message);
    }

    public KiipNotificationView(Context context) {
        super(context);
    }

    /**
     * The constructor layout inflation uses, passing the XML attributes.
     */
    public KiipNotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KiipNotificationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private ImageView iconView;
    private TextView messageView;
    private TextView titleView;
}
