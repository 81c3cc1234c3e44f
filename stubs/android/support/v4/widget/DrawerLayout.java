// Stand-in for the support library's DrawerLayout: keeps each drawer child off its edge until opened.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class DrawerLayout extends ViewGroup {
    public interface DrawerListener {
        void onDrawerOpened(View drawer);

        void onDrawerClosed(View drawer);
    }

    private DrawerListener listener;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }

    // The drawer on the side the gravity names, or null.
    public View a(int gravity) {
        int side = side(gravity);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (side(((y) child.getLayoutParams()).gravity) == side) {
                return child;
            }
        }
        return null;
    }

    // Opens the start drawer.
    public void a() {
        setOpen(a(Gravity.START), true);
    }

    // Closes a drawer.
    public void e(View drawer) {
        setOpen(drawer, false);
    }

    // Whether a drawer shows.
    public static boolean f(View drawer) {
        return ((y) drawer.getLayoutParams()).open;
    }

    public static String b(int gravity) {
        return (gravity & Gravity.LEFT) == Gravity.LEFT ? "LEFT"
                : (gravity & Gravity.RIGHT) == Gravity.RIGHT ? "RIGHT" : Integer.toHexString(gravity);
    }

    private int side(int gravity) {
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    private void setOpen(View drawer, boolean open) {
        y params = (y) drawer.getLayoutParams();
        if (params.open == open) {
            return;
        }
        params.open = open;
        requestLayout();
        if (listener != null) {
            if (open) {
                listener.onDrawerOpened(drawer);
            } else {
                listener.onDrawerClosed(drawer);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (((y) child.getLayoutParams()).open && (ev.getX() < child.getLeft() || ev.getX() >= child.getRight())) {
                setOpen(child, false);
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            y params = (y) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int side = side(params.gravity);
            int x = side == Gravity.LEFT ? (params.open ? 0 : -childWidth)
                    : side == Gravity.RIGHT ? (params.open ? width - childWidth : width) : 0;
            child.layout(x, 0, x + childWidth, child.getMeasuredHeight());
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new y(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new y(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams params) {
        return new y(params);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams params) {
        return params instanceof y;
    }
}
