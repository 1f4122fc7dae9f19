/*
 * Drives a list's float button from its scroll position and wires a tap that jumps back to the
 * top.
 */
package com.calnovex.shoppingguide.util.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The float button of the goods lists: past the first screen (the given rows) it shows the current
 * row / total and the to-top view.
 */
public class FloatBtnHelper {

    public static void update(int lastVisible, int total, int screen, LinearLayout numLayout,
                              TextView current, TextView totalText, LinearLayout toTop) {
        // For example, with screen 10 the last visible index 9, which is the tenth row, already
        // counts as past, so the counter and the to-top view appear.
        boolean past = lastVisible >= screen;
        numLayout.setVisibility(past ? View.VISIBLE : View.GONE);
        toTop.setVisibility(past ? View.VISIBLE : View.GONE);
        // The index is 0-based, so one is added to show a row number; both texts are set even
        // while hidden, so they are correct when shown.
        current.setText(String.valueOf(lastVisible + 1));
        totalText.setText(String.valueOf(total));
    }

    public static void bindToTop(View toTop, final RecyclerView recyclerView, final Runnable extra) {
        toTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps without animation and then hides the tapped view at once instead of
                // waiting for the next update; extra, if given, runs last.
                recyclerView.scrollToPosition(0);
                v.setVisibility(View.GONE);
                if (extra != null) extra.run();
            }
        });
    }
}
