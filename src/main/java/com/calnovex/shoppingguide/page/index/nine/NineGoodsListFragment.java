/*
 * A pager page that lists the goods for one tag. The tag travels in the arguments Bundle so that
 * it survives recreation, and initPresenter hands it to GatherGoodsPresenterImpl as a one-entry
 * map. Only the list and the loading and error views belong to this page. The swipe layout, float
 * button and app bar are static members of IndexNineNewFragment, so every page drives the same
 * ones.
 */
package com.calnovex.shoppingguide.page.index.nine;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app807218.R;
import com.calnovex.shoppingguide.page.index.nine.presenter.GatherGoodsPresenter;
import com.calnovex.shoppingguide.page.index.nine.presenter.GatherGoodsPresenterImpl;
import com.calnovex.shoppingguide.ui.fragment.base.BaseFragment;
import com.calnovex.shoppingguide.util.recycler.FloatBtnHelper;

import java.util.Collections;

/** One page of the 9.9 tab's pager: the goods of its category's tag. */
public class NineGoodsListFragment extends BaseFragment implements GatherGoodsView {
    private RecyclerView recycler;
    private GatherGoodsPresenter presenter;

    public static NineGoodsListFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        NineGoodsListFragment fragment = new NineGoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initPresenter() {
        presenter = new GatherGoodsPresenterImpl(this,
                Collections.<String, Object>singletonMap("tag", getArguments().getString("tag")));
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_nine_goods_list, container, false);
        recycler = (RecyclerView) rootView.findViewById(R.id.recycler_nine_goods);
    }

    @Override
    protected void onVisible() {
        // Loads only the first time the page is seen; a list that already has an adapter is left
        // as is.
        if (recycler.getAdapter() == null) {
            presenter.prepareList();
            presenter.loadData(70002);
        }
        // Each page that becomes visible hides the number and to-top parts of the shared float
        // button and rebinds to-top to its own list, which also expands the shared app bar.
        getLinearFloatBtnNum().setVisibility(View.GONE);
        getLinearFloatBtnToTop().setVisibility(View.GONE);
        FloatBtnHelper.bindToTop(getLinearFloatBtnToTop(), recycler, new Runnable() {
            @Override
            public void run() {
                IndexNineNewFragment.appBarLayout.setExpanded(true);
            }
        });
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        // Every page of the pager returns this same layout.
        return IndexNineNewFragment.swipeLayout;
    }

    @Override
    public RecyclerView getRecyclerGoodsList() {
        return recycler;
    }

    @Override
    public RelativeLayout getRelativeFloatBtn() {
        return IndexNineNewFragment.getFloatBtnLayout();
    }

    @Override
    public LinearLayout getLinearFloatBtnNum() {
        return IndexNineNewFragment.getFloatBtnNumLayout();
    }

    @Override
    public TextView getFloatBtnNumCurrent() {
        // Looked up inside the shared float button layout, not in this page's root.
        return (TextView) getRelativeFloatBtn().findViewById(R.id.tv_float_btn_num_current);
    }

    @Override
    public TextView getFloatBtnNumTotal() {
        return (TextView) getRelativeFloatBtn().findViewById(R.id.tv_float_btn_num_total);
    }

    @Override
    public LinearLayout getLinearFloatBtnToTop() {
        return IndexNineNewFragment.getFloatBtnToTopLayout();
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        // The error and loading views are found in this page's root on every call.
        return (LinearLayout) rootView.findViewById(R.id.linear_net_error_reload);
    }

    @Override
    public Button getBtnErrorReload() {
        return (Button) rootView.findViewById(R.id.btn_net_error_reload);
    }

    @Override
    public LinearLayout getLinearLoading() {
        return (LinearLayout) rootView.findViewById(R.id.linear_loading);
    }

    @Override
    public TextView getTvLoadingMessage() {
        return (TextView) rootView.findViewById(R.id.custom_dialog_progress_message);
    }
}
