/*
 * Pages vertically by feeding ViewPager's horizontal logic rescaled, axis-swapped touch points.
 * Interception swaps the event back afterwards so children still get their own coordinates, and
 * canScroll lets a vertically scrolling child keep a drag.
 */
package com.calnovex.shoppingguide.page.index.category1.widget.vertical;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A ViewPager that pages vertically: touches swap X and Y, VerticalPageTransformer places the pages. */
public class XVerticalViewPager extends ViewPager {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public XVerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds a wrapped listener on each call rather than replacing one, so repeated calls notify
     * every listener given.
     */
    public void setOnPageChangeListener(final OnPageChangeListener listener) {
        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        });
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float w = getWidth(), h = getHeight();
        // In a 1080x1920 view a point at (0, 1920) becomes (1080, 0), so a vertical drag reads as
        // a horizontal one; applying it twice restores the point. Zero sizes skip the swap instead
        // of dividing by zero.
        if (w > 0 && h > 0) ev.setLocation(ev.getY() / h * w, ev.getX() / w * h);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // dx here is a swapped, so really vertical, distance; a child that can scroll vertically
        // that way keeps the gesture.
        return checkV && v.canScrollVertically(-dx) || super.canScroll(v, checkV, dx, x, y);
    }
}
