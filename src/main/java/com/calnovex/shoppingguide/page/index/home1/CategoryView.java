/*
 * Lists what a home-screen category tab exposes to its presenter: the goods grid and its layout
 * manager, the pull-to-refresh layout, the sort bar, the loading and network-error layouts with
 * the reload button, and the floating and snap controls. HomeCategoryNewFragment implements it and
 * passes itself to CategoryPresenterImpl.
 */
package com.calnovex.shoppingguide.page.index.home1;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.calnovex.shoppingguide.ui.widget.GoodsListOrderByView;
import com.calnovex.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * 功能：主页分类Fragment-view
 */

public interface CategoryView {
    Button getReloadButton();

    Activity getPageActivity();

    BetterRecyclerView getRecyclerView();

    String getCategoryId();

    String getCategoryName();

    /**
     * In the implementation, these snap views and the floating views below come from
     * IndexHomeNewFragment, not from the category fragment's own layout.
     */
    View getSnapTopView();

    View getSnapBottomView();

    // 获取刷新布局
    SwipeToLoadLayout getSwipeLayout();

    // 获取GridLayoutManager
    GridLayoutManager getLayoutManager();

    LinearLayout getDragFloatLayout();

    RelativeLayout getFloatBtnLayout();

    LinearLayout getFloatNumLayout();

    TextView getFloatNumCurrentView();

    TextView getFloatNumTotalView();

    LinearLayout getFloatToTopLayout();

    // 获取网络异常布局
    LinearLayout getErrorLayout();

    LinearLayout getLoadingLayout();

    GoodsListOrderByView getOrderView();
}
