/*
 * Feeds CategoryLevel2Fragment pages to a pager, one per CategoryLevel2Base, each told its
 * position.
 */
package com.calnovex.shoppingguide.page.index.category1.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.calnovex.shoppingguide.page.index.category1.CategoryLevel2Fragment;
import com.calnovex.shoppingguide.page.index.category1.bean.CategoryLevel2Base;

import java.util.List;

public class CategoryPagerAdapter extends FragmentStatePagerAdapter {
    private List<CategoryLevel2Base> data;

    public CategoryPagerAdapter(FragmentManager fm, List<CategoryLevel2Base> data) {
        super(fm);
        this.data = data;
    }

    /**
     * Replaces the list reference without copying it.
     */
    public void setData(List<CategoryLevel2Base> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return CategoryLevel2Fragment.newInstance(data.get(position), position);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager destroy and rebuild all pages after
        // setData's notifyDataSetChanged, so the new list shows even at unchanged positions.
        return POSITION_NONE;
    }
}
