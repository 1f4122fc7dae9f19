/*
 * Supplies HomeGoodsPresenter with a category page's widgets and request, and adds a sort control
 * and the float button. initView must run first: it attaches the scroll and reload listeners and
 * makes every sort change reload the first page with the loading layout. Each load here restarts
 * at page 1; later pages come from the base class's scroll listener.
 */
package com.calnovex.shoppingguide.page.index.home1.presenter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.calnovex.shoppingguide.model.GoodsPage;
import com.calnovex.shoppingguide.net.ApiResult;
import com.calnovex.shoppingguide.net.ApiService;
import com.calnovex.shoppingguide.net.RequestParams;
import com.calnovex.shoppingguide.page.index.home1.CategoryView;
import com.calnovex.shoppingguide.ui.widget.GoodsListOrderByView;
import com.calnovex.shoppingguide.util.recycler.FloatBtnHelper;

import java.util.Map;

import rx.Observable;

/**
 * Home category page: the goods of one category in a two-column grid, paged and sorted by the
 * server. Loads: 70002 first load (shows the loading layout), 70001 pull-to-refresh.
 */
public class CategoryPresenterImpl extends HomeGoodsPresenter implements CategoryPresenter {
    private final CategoryView view;

    public CategoryPresenterImpl(CategoryView view) {
        this.view = view;
    }

    @Override
    public void initView() {
        attach();
        view.getOrderView().setOnOrderChangeListener(new GoodsListOrderByView.OnOrderChangeListener() {
            @Override
            public void onOrderChange(int sort) {
                loadGoods(70002);
            }
        });
    }

    @Override
    public void initData() {
        // Only hides the error layout; loading is left to loadGoods.
        view.getErrorLayout().setVisibility(View.GONE);
    }

    @Override
    public void loadGoods(int type) {
        // Any type reloads from page 1; other types, such as 70001, leave the loading layout
        // hidden.
        if (type == 70002) view.getLoadingLayout().setVisibility(View.VISIBLE);
        request(1);
    }

    @Override
    public void updatePosition(int position) {
        // Unlike the pick page, the float button is always shown here.
        view.getFloatBtnLayout().setVisibility(View.VISIBLE);
        FloatBtnHelper.update(position, total(), PAGE_SIZE, view.getFloatNumLayout(), view.getFloatNumCurrentView(),
                view.getFloatNumTotalView(), view.getFloatToTopLayout());
        FloatBtnHelper.bindToTop(view.getFloatToTopLayout(), recycler(), null);
    }

    @Override
    Activity activity() {
        return view.getPageActivity();
    }

    @Override
    RecyclerView recycler() {
        return view.getRecyclerView();
    }

    @Override
    SwipeToLoadLayout swipe() {
        return view.getSwipeLayout();
    }

    @Override
    View errorLayout() {
        return view.getErrorLayout();
    }

    /**
     * Overridden so that the base class hides this loading layout when a request ends.
     */
    @Override
    View loadingLayout() {
        return view.getLoadingLayout();
    }

    @Override
    Observable<ApiResult<GoodsPage>> call(ApiService api, Map<String, Object> params) {
        params.put("", RequestParams.wrap("goods/list"));
        // Category and sort are read when each request is built, so a load started after a sort
        // change already uses the new order.
        params.put("cid", view.getCategoryId());
        params.put("sort", view.getOrderView().getSort());
        return api.requestGoodsList(RequestParams.build(params, activity()));
    }
}
