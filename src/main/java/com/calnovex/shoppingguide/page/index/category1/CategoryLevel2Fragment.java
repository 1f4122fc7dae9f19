/*
 * Builds one category page as a three-column grid of CategoryLevel2 rows wrapped in a
 * pull-to-refresh layout. newInstance stores the CategoryLevel2Base and the page position in the
 * arguments and onCreateView reads both back, so pages must be created through newInstance.
 */
package com.calnovex.shoppingguide.page.index.category1;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.calnovex.shoppingguide.page.index.category1.adapter.CategoryLevel2Adapter;
import com.calnovex.shoppingguide.page.index.category1.bean.CategoryLevel2Base;

/** The page of one level-1 category: its title, banner and sub-class grid. */
public class CategoryLevel2Fragment extends Fragment {

    public static CategoryLevel2Fragment newInstance(CategoryLevel2Base item, int position) {
        CategoryLevel2Fragment fragment = new CategoryLevel2Fragment();
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CategoryLevel2Base item = (CategoryLevel2Base) getArguments().getSerializable("item");
        final CategoryLevel2Adapter adapter = new CategoryLevel2Adapter(getActivity(), item.getCategoryLevel2());
        RecyclerView recycler = new RecyclerView(inflater.getContext());
        // The lookup below gives type-1 cells one span and every other row all three: types [4, 1,
        // 1, 1, 1] yield a title row, three cells on the next row and the fourth cell alone below.
        GridLayoutManager manager = new GridLayoutManager(inflater.getContext(), 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getItemViewType(position) == 1 ? 1 : 3;
            }
        });
        recycler.setLayoutManager(manager);
        recycler.setAdapter(adapter);
        // Pulling the first page down reloads the categories (the tab's onRefresh); on the other
        // pages it pages back.
        SwipeToLoadLayout swipe = new SwipeToLoadLayout(inflater.getContext(), null);
        swipe.addView(recycler);
        // Only page 0 can be pulled to refresh.
        swipe.setRefreshEnabled(getArguments().getInt("position") == 0);
        // Every IndexCategoryPro1Fg held by this page's fragment manager is set as listener in
        // turn, so the last one found wins and finding none leaves the layout without a listener.
        for (Fragment f : getFragmentManager().getFragments()) {
            if (f instanceof IndexCategoryPro1Fg) swipe.setOnRefreshListener((IndexCategoryPro1Fg) f);
        }
        return swipe;
    }
}
