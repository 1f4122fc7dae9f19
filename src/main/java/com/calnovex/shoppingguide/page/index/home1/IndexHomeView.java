/*
 * Widgets of the home tab that HomeDataHolder reads: the search hint, the sign-in area, the tab
 * layout and the pager whose pages it builds, the draggable float ad with its image and close
 * button, the category grid, and the error layout.
 */
package com.calnovex.shoppingguide.page.index.home1;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnovex.shoppingguide.ui.widget.HackyViewPager;
import com.calnovex.shoppingguide.ui.widget.MyGridView;
import com.calnovex.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface IndexHomeView {
    RelativeLayout getSignLayout();

    LinearLayout getNotSignLayout();

    LinearLayout getSignInfoLayout();

    TextView getSearchRecommendView();

    LinearLayout getFloatCloseLayout();

    ImageView getFloatImageView();

    View getPlaceholderView();

    LinearLayout getStrategyLayout();

    HackyViewPager getViewPager();

    Fragment getFragment();

    Activity getHostActivity();

    LinearLayout getStrategyButton();

    CustomTabLayout getTabLayout();

    /**
     * HomeDataHolder treats a null error layout as the page being gone and skips its updates.
     */
    LinearLayout getNetErrorLayout();

    LinearLayout getDragFloatView();

    MyGridView getCategoryGridView();
}
