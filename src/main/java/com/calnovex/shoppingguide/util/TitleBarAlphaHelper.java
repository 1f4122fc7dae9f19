/*
 * Sets a title bar's alpha from the scroll offset, reaching full opacity at 120 dp.
 */
package com.calnovex.shoppingguide.util;

import android.content.Context;
import android.view.View;

/**
 * Fades a title bar in over the first 120dp of scrolling.
 */
public class TitleBarAlphaHelper {

    public static void updateTitleAlpha(Context context, int t, int oldt, View title) {
        if (context == null || title == null || t == oldt) {
            return;
        }
        float range = context.getResources().getDisplayMetrics().density * 120;
        // Alpha grows linearly and stops at 1. At density 2 the range is 240 px, so t = 120 gives
        // 0.5, and negative overscroll offsets give 0.
        title.setAlpha(Math.min(1f, Math.max(0, t) / range));
    }
}
