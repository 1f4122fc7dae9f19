/*
 * Views the host fragment hands to its presenter: the child fragment manager, the tab background,
 * indicator and view pager, and the loading and network-error layouts with their reload button.
 */
package com.calnovex.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calnovex.shoppingguide.ui.widget.HackyViewPager;
import com.calnovex.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

public interface IndexDdqView {
    LinearLayout getNetErrorLayout();

    Button getErrorReloadButton();

    Activity getActivity();

    FragmentManager getFragmentMgr();

    RelativeLayout getTabBacLayout();

    RecyclerIndicatorView getIndicatorView();

    HackyViewPager getViewPager();

    LinearLayout getLoadingLayout();
}
