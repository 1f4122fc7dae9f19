/*
 * Paged goods-list loading shared by the home pages; subclasses supply the widgets, the request
 * and updatePosition. request(1) starts or refreshes the list, and later pages are requested from
 * the scroll listener that attach adds once. page, total and seq track the last loaded page, the
 * server's total and the current load generation. loading blocks a second next-page request while
 * one is in flight.
 */
package com.calnovex.shoppingguide.page.index.home1.presenter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.calnovex.shoppingguide.model.GoodsPage;
import com.calnovex.shoppingguide.net.ApiFactory;
import com.calnovex.shoppingguide.net.ApiResult;
import com.calnovex.shoppingguide.net.ApiService;
import com.calnovex.shoppingguide.ui.adapter.GoodsListAdapter;
import com.dataoke.shoppingguide.app807218.R;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * A home page's goods list: loads it a page at a time from the server as the list nears its end,
 * shows the error layout when the first page fails, and drives the home tab's float button.
 */
abstract class HomeGoodsPresenter {
    /**
     * Items per request; subclasses also pass it to FloatBtnHelper.update.
     */
    static final int PAGE_SIZE = 4;
    private GoodsListAdapter adapter;
    private int page, total, seq;
    private boolean loading, bound;

    abstract Activity activity();

    abstract RecyclerView recycler();

    abstract SwipeToLoadLayout swipe();

    abstract View errorLayout();

    View loadingLayout() {
        return null;
    }

    abstract Observable<ApiResult<GoodsPage>> call(ApiService api, Map<String, Object> params);

    public abstract void updatePosition(int position);

    int total() {
        return total;
    }

    void attach() {
        if (bound) return;
        bound = true;
        recycler().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                int last = lastVisible();
                updatePosition(last);
                // Asks for the next page when idle, short of total and within 4 items of the end:
                // with 8 items loaded, a total of 20 and a last visible position of 4, page+1 is
                // requested.
                if (!loading && adapter != null && adapter.getItemCount() < total
                        && last >= adapter.getItemCount() - 4) request(page + 1);
            }
        });
        errorLayout().findViewById(R.id.btn_net_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request(1);
            }
        });
    }

    private int lastVisible() {
        RecyclerView.LayoutManager lm = recycler().getLayoutManager();
        if (lm instanceof LinearLayoutManager) return ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        int last = -1;
        // Takes the furthest position over all spans; a layout manager that is neither linear nor
        // staggered fails this cast.
        for (int p : ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null)) last = Math.max(last, p);
        return last;
    }

    void request(int p) {
        attach();
        // Only a first-page request starts a new generation, and a response is applied only if its
        // id still matches seq. If page 2 goes out with id 1 and a refresh then bumps seq to 2,
        // the late page-2 reply is dropped.
        int id = p == 1 ? ++seq : seq;
        loading = true;
        Map<String, Object> params = new HashMap<>();
        params.put("page", p);
        params.put("page_size", PAGE_SIZE);
        call(ApiFactory.create("http://mapi.example/"), params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResult<GoodsPage>>() {
                    @Override
                    public void call(ApiResult<GoodsPage> r) {
                        if (id != seq || swipe() == null) return;
                        if (r.getStatus() != 0) {
                            failed(p);
                            return;
                        }
                        done();
                        page = p;
                        total = r.getData().getTotal();
                        errorLayout().setVisibility(View.GONE);
                        if (adapter == null) {
                            adapter = new GoodsListAdapter(activity(), r.getData().getList());
                            recycler().setAdapter(adapter);
                        } else if (p == 1) {
                            adapter.setData(r.getData().getList());
                            recycler().scrollToPosition(0);
                        } else {
                            adapter.addData(r.getData().getList());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (id == seq && swipe() != null) failed(p);
                    }
                });
    }

    private void failed(int p) {
        done();
        // A failed later page keeps the list and page unchanged, so the next scroll near the end
        // retries the same page.
        if (p == 1) errorLayout().setVisibility(View.VISIBLE);
    }

    private void done() {
        loading = false;
        swipe().setRefreshing(false);
        // loadingLayout defaults to null, so a loading layout is hidden here only for subclasses
        // that override it.
        if (loadingLayout() != null) loadingLayout().setVisibility(View.GONE);
    }
}
