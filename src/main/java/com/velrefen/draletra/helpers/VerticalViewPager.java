/*
 * Turns the horizontal ViewPager into a vertical one by feeding its unchanged swipe logic
 * transposed touch coordinates and reporting its horizontal scroll ability as vertical. Each touch
 * handler transposes, delegates, then transposes again, which restores the event for the rest of
 * dispatch.
 */
package com.velrefen.draletra.helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class VerticalViewPager extends ViewPager {
    @Override
    public final boolean canScrollVertically(int direction) {
        // Calls super directly, bypassing the false override below, so the pager's own horizontal
        // check answers vertical queries.
        return super.canScrollHorizontally(direction);
    }

    @Override
    public final boolean canScrollHorizontally(int direction) {
        return false;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        transposeEvent(event);
        boolean handled = super.onInterceptTouchEvent(event);
        transposeEvent(event);
        return handled;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        transposeEvent(event);
        boolean handled = super.onTouchEvent(event);
        transposeEvent(event);
        return handled;
    }

    // Swaps the x and y coordinates of the event, scaled to the view's size.
    public final void transposeEvent(MotionEvent event) {
        float w = getWidth();
        float h = getHeight();
        // Example with w=1080 and h=1920: a touch at (0, 1920) becomes (1080, 0), and a second
        // pass maps it back to (0, 1920).
        event.setLocation(event.getY() / h * w, event.getX() / w * h);
    }

    protected VerticalViewPager() {
        super(null, null);
    }

    public VerticalViewPager(Context context) {
        super(context);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
