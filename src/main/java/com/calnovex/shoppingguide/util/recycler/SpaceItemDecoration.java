/*
 * Sets the gap around each goods-list item from a list type and a dp spacing, which the
 * constructor converts once.
 */
package com.calnovex.shoppingguide.util.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calnovex.shoppingguide.util.common.DensityUtil;

/**
 * Spacing of the goods lists: 10024 a two-column grid, the other types a vertical list whose rows
 * are the given dp apart (1 dp at least).
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int type;
    private final int space;

    public SpaceItemDecoration(Context context, int type, int space) {
        this.type = type;
        // Spacing below 1 dp is raised to 1, so 0 gives 1 dp.
        this.space = DensityUtil.dip2px(Math.max(space, 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (type == 10024) {
            // 4 dp on every side, so neighbouring grid cells end up 8 dp apart and the outer cells
            // sit 4 dp from the list's edges.
            int half = DensityUtil.dip2px(4.0);
            outRect.set(half, half, half, half);
        } else {
            // Only the bottom gets the space; the other sides stay at zero.
            outRect.bottom = space;
        }
    }
}
