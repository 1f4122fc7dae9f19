/*
 * Converts dp to pixels with the system display density and adds 0.5 to round to nearest; e.g. 9
 * dp at density 1.5 gives 13.5 + 0.5 = 14.
 */
package com.calnovex.shoppingguide.util.common;

import android.content.res.Resources;

public class DensityUtil {

    public static int dip2px(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
