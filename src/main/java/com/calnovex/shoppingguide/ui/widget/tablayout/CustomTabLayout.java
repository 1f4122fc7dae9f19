/*
 * Builds one text tab per page of the bound ViewPager inside a horizontally scrolling row and
 * keeps the row in step with the pager. setViewPager registers this view as a page listener and
 * builds the tabs. notifyDataSetChanged rebuilds them from the adapter's titles, updateTabs
 * restyles them, and onDraw paints an underline under the current page's tab. When a page is
 * selected, the strip restyles and scrolls so that tab sits near the centre. The pager's current
 * item is the only selection state; nothing else is stored here.
 */
package com.calnovex.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A scrolling strip of text tabs, one per page of the ViewPager it is bound to. */
public class CustomTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    /**
     * The current tab is drawn in opaque white and the others in a translucent white.
     */
    private static final int SELECTED_COLOR = 0xFFFFFFFF, NORMAL_COLOR = 0xB3FFFFFF;
    private final LinearLayout tabs;
    private final Paint paint = new Paint();
    private ViewPager pager;
    /**
     * Text sizes are in sp, the unit of TextView.setTextSize(float). Both default to 14, so until
     * setTabTextSize is called the selection shows only through colour and bold.
     */
    private float selectedSize = 14f, normalSize = 14f;
    /**
     * Pixels subtracted from the centring scroll target in onPageSelected.
     */
    private int scrollOffset;

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Ensures that onDraw runs, so the underline is painted.
        setWillNotDraw(false);
        paint.setColor(SELECTED_COLOR);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabTextSize(float selected, float normal) {
        selectedSize = selected;
        normalSize = normal;
        updateTabs();
    }

    public void setScrollOffset(int offset) {
        scrollOffset = offset;
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        // Removing first keeps a repeated call with the same pager from registering this view
        // twice.
        pager.removeOnPageChangeListener(this);
        pager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /**
     * Reads the adapter through pager, so it must only be called after setViewPager; a pager with
     * no adapter gives an empty strip.
     */
    public void notifyDataSetChanged() {
        tabs.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // 12 dp of horizontal padding on each side; at density 2 that is 24 px.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, 0, pad, 0);
            // Copied into a final local so that each listener keeps its own page index.
            final int index = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(index);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        updateTabs();
    }

    private void updateTabs() {
        // With no pager yet, as when setTabTextSize runs first, tab 0 is styled as the current
        // tab.
        int current = pager == null ? 0 : pager.getCurrentItem();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setTextSize(i == current ? selectedSize : normalSize);
            tab.setTextColor(i == current ? SELECTED_COLOR : NORMAL_COLOR);
            tab.getPaint().setFakeBoldText(i == current);
        }
        // Redraws so the underline follows the new current tab.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt returns null for an index past the tabs, e.g. for a pager with no pages, and
        // then no line is drawn.
        View tab = pager == null ? null : tabs.getChildAt(pager.getCurrentItem());
        if (tab == null) return;
        float line = 2 * getResources().getDisplayMetrics().density;
        // A 2 dp bar along the bottom edge that spans the tab's text area inside its padding.
        canvas.drawRect(tab.getLeft() + tab.getPaddingLeft(), getHeight() - line,
                tab.getRight() - tab.getPaddingRight(), getHeight(), paint);
    }

    @Override
    public void onPageSelected(int position) {
        updateTabs();
        View tab = tabs.getChildAt(position);
        // The scroll target puts the tab's centre at the strip's centre, minus scrollOffset. For
        // example, a tab left of 300, a width of 100, a strip width of 400 and an offset of 0 give
        // 300 + 50 − 200 = 150; smoothScrollTo keeps the target within the scrollable range.
        if (tab != null) smoothScrollTo(tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2 - scrollOffset, 0);
    }

    /**
     * Left empty: the underline jumps on selection instead of sliding during a drag.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
