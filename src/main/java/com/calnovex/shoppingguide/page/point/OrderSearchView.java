/*
 * Gives the order search presenter its host screen and the views it drives: the typed order
 * number, the search trigger, and the loading panel with its message.
 */
package com.calnovex.shoppingguide.page.point;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnovex.shoppingguide.ui.activity.base.BaseActivity;
import com.calnovex.shoppingguide.ui.widget.CleanableEditText;

/**
 * The order search screen, as its presenter sees it.
 */
public interface OrderSearchView {

    BaseActivity getBaseActivity();

    CleanableEditText getSearchInput();

    LinearLayout getSearchButtonLayout();

    LinearLayout getLoadingLayout();

    TextView getProgressMessage();
}
