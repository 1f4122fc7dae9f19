/*
 * Passive view contract for the favorites screen. It only hands out widgets, and FavoritePresenter
 * wires every listener, visibility and text onto them. The groups cover the list and refresh
 * layout, the error, loading and not-logged-in states, the manage toggle and panel, the invalid
 * and select-all rows with their count texts, and the delete button.
 */
package com.calnovex.shoppingguide.page.favorite;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public interface FavoriteView {
    /**
     * Must return a live Activity when FavoritePresenter.init runs, since the presenter keeps it
     * for toasts and navigation.
     */
    Activity getHostActivity();

    RecyclerView getGoodsListView();

    SwipeToLoadLayout getSwipeToLoadLayout();

    LinearLayout getErrorReloadLayout();

    Button getErrorReloadButton();

    LinearLayout getLoadingLayout();

    TextView getLoadingMessageView();

    LinearLayout getNotLoginLayout();

    TextView getCollectManageText();

    LinearLayout getCollectManageLayout();

    LinearLayout getInvalidBaseLayout();

    LinearLayout getInvalidCheckboxLayout();

    CheckBox getInvalidCheckBox();

    TextView getInvalidRemindText();

    TextView getInvalidBracketLeft();

    TextView getInvalidNumText();

    TextView getInvalidBracketRight();

    LinearLayout getAllBaseLayout();

    LinearLayout getAllCheckboxLayout();

    CheckBox getCheckboxCollectAll();

    TextView getCollectAllRemindText();

    TextView getCollectAllBracketLeft();

    TextView getCollectAllNumText();

    TextView getCollectAllBracketRight();

    LinearLayout getCollectDeleteLayout();
}
