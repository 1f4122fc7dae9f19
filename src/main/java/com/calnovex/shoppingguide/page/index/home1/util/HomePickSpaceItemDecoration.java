/*
 * Sets per-item spacing for a two-column staggered grid, converting the gap from dp once in the
 * constructor.
 */
package com.calnovex.shoppingguide.page.index.home1.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.calnovex.shoppingguide.util.common.DensityUtil;

/**
 * Spacing of the pick page's two-column staggered grid: a full gap at the outer edges and between
 * rows, half a gap on each side between the columns.
 */
public class HomePickSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public HomePickSpaceItemDecoration(Context context, int spaceDp) {
        space = DensityUtil.dip2px(spaceDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        boolean left = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex() == 0;
        // With a space of 10px, a left item gets 10 left and 5 right and a right item gets 5 left
        // and 10 right, so the columns sit 10 apart. Positions 0 and 1 also get 10 on top, and
        // every item gets 10 below.
        outRect.set(left ? space : space / 2, parent.getChildAdapterPosition(view) < 2 ? space : 0,
                left ? space / 2 : space, space);
    }
}
