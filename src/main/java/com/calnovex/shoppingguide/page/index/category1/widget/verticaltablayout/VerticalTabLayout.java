/*
 * A scrolling column of Tab views built from a TabAdapter, with exactly one tab checked once any
 * tab exists. Clicks update the selection and then notify every registered listener, telling a
 * reselect from a new selection; setTabSelected changes the selection silently and scrolls the tab
 * into view.
 */
package com.calnovex.shoppingguide.page.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/** A vertical list of checkable tabs in a ScrollView; one tab is selected at a time. */
public class VerticalTabLayout extends ScrollView {
    /**
     * ScrollView takes a single direct child, so the tabs live in this inner column.
     */
    private final LinearLayout tabs;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    /**
     * Read only while setTabAdapter adds tabs, so set it before the adapter.
     */
    private int tabHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
    private int selected = -1;

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab, int position);

        void onTabReselected(Tab tab, int position);
    }

    public interface TabAdapter {
        int getCount();

        Tab getTab(int position);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.VERTICAL);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTabHeight(int height) {
        tabHeight = height;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public void setTabAdapter(TabAdapter adapter) {
        tabs.removeAllViews();
        // Stays -1 when the adapter is empty, because setTabSelected then ignores position 0.
        selected = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            Tab tab = adapter.getTab(i);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Computed before setTabSelected overwrites selected; after it, every click
                    // would look like a reselect.
                    boolean reselected = position == selected;
                    setTabSelected(position);
                    for (OnTabSelectedListener l : listeners) {
                        if (reselected) l.onTabReselected(getTabAt(position), position);
                        else l.onTabSelected(getTabAt(position), position);
                    }
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, tabHeight));
        }
        // Selects the first tab without notifying listeners.
        setTabSelected(0);
    }

    public Tab getTabAt(int position) {
        return (Tab) tabs.getChildAt(position);
    }

    public int getTabCount() {
        return tabs.getChildCount();
    }

    public void setTabSelected(int position) {
        if (position < 0 || position >= tabs.getChildCount()) return;
        selected = position;
        for (int i = 0; i < tabs.getChildCount(); i++) getTabAt(i).setChecked(i == position);
        Tab tab = getTabAt(position);
        // Scrolls only when the tab is partly out of view: with scrollY 0 and height 500, a tab
        // spanning 600 to 700 scrolls to 600.
        if (tab.getTop() < getScrollY() || tab.getBottom() > getScrollY() + getHeight())
            smoothScrollTo(0, tab.getTop());
    }
}
