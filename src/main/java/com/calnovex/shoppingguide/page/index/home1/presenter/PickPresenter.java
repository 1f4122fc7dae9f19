/*
 * Supplies HomeGoodsPresenter with the pick page's widgets and request, and opens links for the
 * pick page. loadData always asks for page 1; next pages come from the base class's scroll
 * listener. The error layout is looked up next to the swipe layout rather than taken from the
 * view.
 */
package com.calnovex.shoppingguide.page.index.home1.presenter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.calnovex.shoppingguide.model.GoodsPage;
import com.calnovex.shoppingguide.model.JumpBean;
import com.calnovex.shoppingguide.net.ApiResult;
import com.calnovex.shoppingguide.net.ApiService;
import com.calnovex.shoppingguide.net.RequestParams;
import com.calnovex.shoppingguide.page.index.home1.PickView;
import com.calnovex.shoppingguide.util.intent.global.GlobalIntent;
import com.calnovex.shoppingguide.util.recycler.FloatBtnHelper;
import com.dataoke.shoppingguide.app807218.R;

import java.util.Map;

import rx.Observable;

/**
 * Home pick page: the pick goods in a two-column staggered list, paged from the server.
 */
public class PickPresenter extends HomeGoodsPresenter {
    /**
     * Cleared whenever handleJump opens a link.
     */
    public static String jumpUrl = "";
    private final PickView view;

    public PickPresenter(PickView view) {
        this.view = view;
    }

    public void loadData() {
        request(1);
    }

    // A push of type 13: a web address opens in the browser, anything else is a goods id.
    public void handleJump(String url) {
        // Ignores empty links and a detached page. "http..." maps to jump type 2, and anything
        // else, such as "12345", maps to 3.
        if (TextUtils.isEmpty(url) || activity() == null) return;
        jumpUrl = "";
        GlobalIntent.handleJump(new JumpBean(url.startsWith("http") ? 2 : 3, url, ""), "home_pick", activity());
    }

    @Override
    public void updatePosition(int position) {
        // The float button hides while the category pop-up is shown.
        view.getFloatBtnLayout().setVisibility(view.isCategoryPopShown() ? View.GONE : View.VISIBLE);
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
        return view.getNewsRecyclerView();
    }

    @Override
    SwipeToLoadLayout swipe() {
        return view.getSwipeLayout();
    }

    @Override
    View errorLayout() {
        // The error layout must sit under the swipe layout's parent. With no loadingLayout
        // override, done() has no loading layout to hide.
        return ((View) swipe().getParent()).findViewById(R.id.linear_net_error_reload);
    }

    @Override
    Observable<ApiResult<GoodsPage>> call(ApiService api, Map<String, Object> params) {
        params.put("", RequestParams.wrap("home/pick"));
        return api.requestGoodsList(RequestParams.build(params, activity()));
    }
}
