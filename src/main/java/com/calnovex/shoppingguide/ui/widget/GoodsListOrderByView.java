/*
 * Builds three equal-width labels, each tagged with its index, and keeps one sort code that
 * onClick changes and show repaints. A tap works out the new code and returns at once if it equals
 * the current one. Otherwise it stores the code, relabels and then tells the listener; getSort
 * reads the same field.
 */
package com.calnovex.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app807218.R;

/**
 * Sort bar of a goods list: overall, sales, price (tapping price again flips ascending and
 * descending). Sort codes are those of the server: 0 overall, 1 sales, 2 price asc, 3 price desc.
 */
public class GoodsListOrderByView extends LinearLayout implements View.OnClickListener {
    private static final String[] NAMES = {"综合", "销量", "价格"};
    private OnOrderChangeListener listener;
    /**
     * Starts at 0, so the overall label is highlighted before any tap.
     */
    private int sort;

    public GoodsListOrderByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < NAMES.length; i++) {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setTag(i);
            tv.setOnClickListener(this);
            addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        show();
    }

    public void setOnOrderChangeListener(OnOrderChangeListener listener) {
        this.listener = listener;
    }

    public int getSort() {
        return sort;
    }

    @Override
    public void onClick(View v) {
        int i = (Integer) v.getTag();
        // Overall and sales map to their own index. Price gives 3 only when the current code is 2,
        // so repeated taps go 2, 3, 2, and coming from another label always starts ascending.
        int next = i < 2 ? i : sort == 2 ? 3 : 2;
        // Tapping the already active overall or sales label does nothing and fires no callback.
        if (next == sort) return;
        sort = next;
        show();
        if (listener != null) listener.onOrderChange(sort);
    }

    private void show() {
        for (int i = 0; i < NAMES.length; i++) {
            TextView tv = (TextView) getChildAt(i);
            // Codes 2 and 3 both highlight the price label at index 2.
            boolean on = Math.min(sort, 2) == i;
            // The arrow points down only for code 3; codes 0 and 1 also show the up arrow, on an
            // unhighlighted label.
            tv.setText(i < 2 ? NAMES[i] : NAMES[i] + (sort == 3 ? "↓" : "↑"));
            tv.setTextColor(getResources().getColor(on ? R.color.color_theme : R.color.color_text));
        }
    }

    public interface OnOrderChangeListener {
        void onOrderChange(int sort);
    }
}
