/*
 * Widgets a presenter needs for a tabbed goods page: a tab layout with its view pager, the
 * activity in two forms, a child fragment manager, a swipe-to-load layout, a navigation list, an
 * app bar, an indicator container, and the loading and error-reload views.
 */
package com.calnovex.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.calnovex.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface IndexNineView {
    CustomTabLayout getTabLayout();

    ViewPager getViewPager();

    Activity getCurrentActivity();

    FragmentActivity getFragmentActivity();

    FragmentManager getChildFragmentManager();

    SwipeToLoadLayout getSwipeToLoadLayout();

    RecyclerView getRecyclerNavigation();

    AppBarLayout getAppBarLayout();

    FrameLayout getIndicatorBase();

    LinearLayout getLinearLoading();

    LinearLayout getLinearErrorReload();

    Button getBtnErrorReload();
}
