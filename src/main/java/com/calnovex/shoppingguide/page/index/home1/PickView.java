/*
 * Lists what the home picks tab gives its presenter: the staggered list and its layout manager,
 * the refresh layout, its own background, and the banner, snap, fixed and floating views of the
 * home page around it. HomePickNewFragment implements it and passes itself to PickPresenter.
 */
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
    LinearLayout getFloatToTopLayout();

    StaggeredGridLayoutManager getLayoutManager();

    Activity getPageActivity();

    View getPickFixationView1();

    View getPickFixationView2();

    View getBannerBacView();

    View getBacNorView();

    View getBackgroundView();

    /**
     * In the implementation, getContentView and getNewsRecyclerView return the same RecyclerView.
     */
    View getContentView();

    View getSnapTopView();

    View getSnapBottomView();

    RecyclerView getNewsRecyclerView();

    SwipeToLoadLayout getSwipeLayout();

    boolean isCategoryPopShown();

    LinearLayout getDragFloatLayout();

    RelativeLayout getFloatBtnLayout();

    LinearLayout getFloatNumLayout();

    TextView getFloatNumCurrentView();

    TextView getFloatNumTotalView();
}
