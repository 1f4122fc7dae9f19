/*
 * Supplies VerticalTabLayout with one Tab per CategoryLevel1, labelled by its title.
 */
package com.calnovex.shoppingguide.page.index.category1.adapter;

import android.support.v4.app.FragmentActivity;

import com.calnovex.shoppingguide.page.index.category1.bean.CategoryLevel1;
import com.calnovex.shoppingguide.page.index.category1.widget.verticaltablayout.Tab;
import com.calnovex.shoppingguide.page.index.category1.widget.verticaltablayout.VerticalTabLayout;

import java.util.List;

public class CategoryTabAdapter implements VerticalTabLayout.TabAdapter {
    private final FragmentActivity activity;
    private final List<CategoryLevel1> tabs;

    public CategoryTabAdapter(FragmentActivity activity, List<CategoryLevel1> tabs) {
        this.activity = activity;
        this.tabs = tabs;
    }

    @Override
    public int getCount() {
        // The count decides how many tabs setTabAdapter adds.
        return tabs.size();
    }

    @Override
    public Tab getTab(int position) {
        // Builds a fresh Tab on each call; VerticalTabLayout.setTabAdapter calls this once per
        // position and keeps the result as the tab view.
        return new Tab(activity, tabs.get(position).getTitle());
    }
}
