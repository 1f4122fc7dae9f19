/*
 * Exposes to a presenter the host activity, the tab's OrderTabBean, name and origin, and the
 * swipe, list, loading, error and reload widgets of one order tab.
 */
package com.calnovex.shoppingguide.page.point;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.calnovex.shoppingguide.page.point.bean.OrderTabBean;
import com.calnovex.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * One tab of the order list, as its presenter sees it.
 */
public interface OrderListView {

    Activity getHostActivity();

    OrderTabBean getOrderTab();

    String getTabName();

    String getPageFrom();

    SwipeToLoadLayout getSwipeLayout();

    BetterRecyclerView getRecyclerView();

    LinearLayoutManager getLayoutManager();

    LinearLayout getLoadingLayout();

    LinearLayout getErrorLayout();

    Button getReloadButton();
}
