// Stand-in for the support library's DrawerLayout.LayoutParams: the child's layout_gravity and whether it is open.
package android.support.v4.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

public class y extends ViewGroup.MarginLayoutParams {
    int gravity = Gravity.NO_GRAVITY;
    boolean open;

    y(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.layout_gravity});
        gravity = a.getInt(0, Gravity.NO_GRAVITY);
        a.recycle();
    }

    y(ViewGroup.LayoutParams source) {
        super(source);
    }
}
