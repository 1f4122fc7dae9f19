package com.calnovex.shoppingguide.page.index.home1;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public interface PickView {
    LinearLayout getTopLayout();

    StaggeredGridLayoutManager getLayoutManager();

    Activity getPageActivity();

    View getHeaderBar();

    View getFooterView();

    View getTitleView();

    View getSubtitleView();

    View getBackgroundView();

    View getContentView();

    View getBannerView();

    View getIndicatorView();

    RecyclerView getNewsRecyclerView();

    SwipeToLoadLayout getSwipeLayout();

    boolean isTopShown();

    LinearLayout getTipLayout();

    RelativeLayout getFilterLayout();

    LinearLayout getErrorLayout();

    TextView getTimeText();

    TextView getTipText();
}
