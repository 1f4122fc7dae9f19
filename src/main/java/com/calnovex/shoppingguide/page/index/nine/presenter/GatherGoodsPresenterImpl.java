/*
 * Lists goods a page at a time. prepareList wires a linear RecyclerView, a scroll listener and the
 * reload button. loadData fetches one page on an IO thread and applies it on the main thread. The
 * scroll listener and the request callbacks share page, total and loading, and loading blocks a
 * second request while one is out. prepareList must run before loadData, because loadData's
 * callbacks write into the adapter that prepareList creates.
 */
package com.calnovex.shoppingguide.page.index.nine.presenter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calnovex.shoppingguide.model.GoodsPage;
import com.calnovex.shoppingguide.net.ApiFactory;
import com.calnovex.shoppingguide.net.ApiResult;
import com.calnovex.shoppingguide.net.RequestParams;
import com.calnovex.shoppingguide.page.index.nine.GatherGoodsView;
import com.calnovex.shoppingguide.ui.adapter.GoodsListAdapter;
import com.calnovex.shoppingguide.util.log.LogUtil;
import com.calnovex.shoppingguide.util.recycler.FloatBtnHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/** Lists the goods of a query (the screen's intent_tag, or a page's own) a page at a time. */
public class GatherGoodsPresenterImpl implements GatherGoodsPresenter {
    /**
     * Sent as page_size, and passed to FloatBtnHelper.update on every scroll.
     */
    private static final int PAGE_SIZE = 10;
    private final GatherGoodsView view;
    /**
     * Filters sent with every request; each request copies this map, so page fields never enter
     * it.
     */
    private final Map<String, Object> query;
    private GoodsListAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * page is the last page loaded and total is the server's item count; both stay 0 until the
     * first answer.
     */
    private int page, total;
    private boolean loading;

    public GatherGoodsPresenterImpl(GatherGoodsView view) {
        // Chains with a fresh map, then adds the intent's tag and keyword extras; an absent extra
        // adds no key.
        this(view, new HashMap<String, Object>());
        String tag = view.getActivity().getIntent().getStringExtra("intent_tag");
        if (tag != null) query.put("tag", tag);
        String keyword = view.getActivity().getIntent().getStringExtra("intent_keyword");
        if (keyword != null) query.put("keyword", keyword);
    }

    public GatherGoodsPresenterImpl(GatherGoodsView view, Map<String, Object> query) {
        this.view = view;
        this.query = query;
    }

    @Override
    public void prepareList() {
        Activity activity = view.getActivity();
        RecyclerView recycler = view.getRecyclerGoodsList();
        layoutManager = new LinearLayoutManager(activity);
        recycler.setLayoutManager(layoutManager);
        adapter = new GoodsListAdapter(activity, new ArrayList<>());
        recycler.setAdapter(adapter);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                int last = layoutManager.findLastVisibleItemPosition();
                FloatBtnHelper.update(last, total, PAGE_SIZE, view.getLinearFloatBtnNum(),
                        view.getFloatBtnNumCurrent(), view.getFloatBtnNumTotal(), view.getLinearFloatBtnToTop());
                // Loads the next page when the last visible row is within two of the end and more
                // items exist. Example: 10 items, total 25 and last visible position 8 give 8 >= 8
                // and 10 < 25, so the next page is requested. Before the first answer total is 0,
                // so scrolling loads nothing.
                if (!loading && last >= adapter.getItemCount() - 2 && adapter.getItemCount() < total) {
                    loadData(70003);
                }
            }
        });
        FloatBtnHelper.bindToTop(view.getLinearFloatBtnToTop(), recycler, null);
        view.getBtnErrorReload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(70002);
            }
        });
    }

    @Override
    public void loadData(final int type) {
        loading = true;
        // Type 70003 asks for the page after the last one loaded; every other type starts over at
        // page 1.
        final int next = type == 70003 ? page + 1 : 1;
        if (type == 70002) {
            view.getLinearLoading().setVisibility(View.VISIBLE);
            view.getLinearErrorReload().setVisibility(View.GONE);
        }
        Map<String, Object> params = new HashMap<>(query);
        params.put("", RequestParams.wrap("goods/list"));
        params.put("page", next);
        params.put("page_size", PAGE_SIZE);
        ApiFactory.create("http://mapi.example/").requestGoodsList(RequestParams.build(params, view.getActivity()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResult<GoodsPage>>() {
                    @Override
                    public void call(ApiResult<GoodsPage> result) {
                        // A non-zero status is thrown so that RxJava hands it to the error action
                        // below.
                        if (result.getStatus() != 0) throw new IllegalStateException(result.getMsg());
                        GoodsPage data = result.getData();
                        // page advances only on success, so a failed next-page request is asked
                        // for again on a later scroll.
                        page = next;
                        total = data.getTotal();
                        // Page 1 replaces the list, so a reload or refresh starts clean; later
                        // pages append.
                        if (next == 1) adapter.setData(data.getList());
                        else adapter.addData(data.getList());
                        view.getLinearErrorReload().setVisibility(View.GONE);
                        done();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        LogUtil.error("GatherGoodsPresenterImpl-loadData-error-->" + e);
                        // The error layout appears only when nothing is listed; a failed later
                        // page leaves the list as it is.
                        if (adapter.getItemCount() == 0) view.getLinearErrorReload().setVisibility(View.VISIBLE);
                        done();
                    }
                });
    }

    /**
     * Ends every request, on success or failure: it clears loading so scrolling can load again,
     * hides the loading layout, and stops the swipe refresh when the view has one.
     */
    private void done() {
        loading = false;
        view.getLinearLoading().setVisibility(View.GONE);
        if (view.getSwipeToLoadLayout() != null) view.getSwipeToLoadLayout().setRefreshing(false);
    }
}
