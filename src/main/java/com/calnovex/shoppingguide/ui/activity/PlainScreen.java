/*
 * Sets up the title bar of a screen using the plain layout: the title text, and a back area that
 * finishes the activity. Call it after setContentView, because it finds the views in the activity.
 */
package com.calnovex.shoppingguide.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app807218.R;

/**
 * The title bar of the plain screens (layout layout_title_bar): title and back.
 */
public class PlainScreen {

    public static void init(final Activity activity, String title) {
        ((TextView) activity.findViewById(R.id.tv_top_title)).setText(title);
        activity.findViewById(R.id.linear_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }
}
