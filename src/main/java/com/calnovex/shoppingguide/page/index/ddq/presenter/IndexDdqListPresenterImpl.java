/*
 * Drives the goods list of one round: initList installs the adapter and a scroll listener,
 * requestData loads the goods off the main thread and shows them or an error panel, and
 * setCurrentPosition updates the floating counter and back-to-top button. All view access goes
 * through IndexDdqListView, and both result handlers return early once its loading layout is null.
 * total from the last successful response feeds the counter.
 */
package com.calnovex.shoppingguide.page.index.ddq.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app807218.R;
import com.calnovex.shoppingguide.model.GoodsPage;
import com.calnovex.shoppingguide.net.ApiFactory;
import com.calnovex.shoppingguide.net.ApiResult;
import com.calnovex.shoppingguide.net.RequestParams;
import com.calnovex.shoppingguide.page.ddq.adapter.DdqGoodsAdapter;
import com.calnovex.shoppingguide.page.index.ddq.IndexDdqListView;
import com.calnovex.shoppingguide.util.log.LogUtil;
import com.calnovex.shoppingguide.util.recycler.FloatBtnHelper;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class IndexDdqListPresenterImpl implements IndexDdqListPresenter {
    private static final int PAGE_SIZE = 20;
    /**
     * Passed to FloatBtnHelper.update along with the position and total.
     */
    private static final int SCREEN = 5;
    private final IndexDdqListView view;
    private DdqGoodsAdapter adapter;
    /**
     * Total item count from the last successful response; 0 until one arrives.
     */
    private int total;

    public IndexDdqListPresenterImpl(IndexDdqListView view) {
        this.view = view;
    }

    @Override
    public void initList() {
        // The empty-list message includes the round's display text.
        adapter = new DdqGoodsAdapter(view.getActivity(), view.getActivity().getString(R.string.ddq_empty_reminder, view.getRoundBean().getRound_show()));
        view.getRecyclerView().setAdapter(adapter);
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only vertical movement updates the counter, using the last visible position.
                if (dy != 0) setCurrentPosition(view.getLayoutManager().findLastVisibleItemPosition());
            }
        });
    }

    @Override
    public void requestData(int type) {
        // Only type 70004, also used by the reload button, shows the loading layout; every request
        // hides the error panel.
        if (type == 70004) view.getLoadingLayout().setVisibility(View.VISIBLE);
        view.getErrorLayout().setVisibility(View.GONE);
        Map<String, Object> params = new HashMap<>();
        params.put("", RequestParams.wrap("ddq/goods"));
        params.put("round", view.getRoundBean().getId());
        params.put("page_size", PAGE_SIZE);
        // Runs the request on an io thread and delivers results on the main thread, where the
        // views are touched.
        ApiFactory.create("http://mapi.example/").requestGoodsList(RequestParams.build(params, view.getActivity()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResult<GoodsPage>>() {
                    @Override
                    public void call(ApiResult<GoodsPage> result) {
                        if (view.getLoadingLayout() == null) return;
                        // Throwing here sends a failed status to the error action below, so both
                        // failures share one path.
                        if (result.getStatus() != 0) throw new IllegalStateException(result.getMsg());
                        done();
                        total = result.getData().getTotal();
                        adapter.setData(result.getData().getList());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        LogUtil.error("IndexDdqListPresenterImpl-goods-error-->" + e);
                        if (view.getLoadingLayout() == null) return;
                        done();
                        // When earlier data is on screen it stays, and no error panel covers it.
                        if (!adapter.getData().isEmpty()) return;
                        view.getErrorLayout().setVisibility(View.VISIBLE);
                        // The reload button repeats the request as type 70004 so the loading
                        // layout returns.
                        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestData(70004);
                            }
                        });
                    }
                });
    }

    /**
     * Ends both the loading layout and the pull-refresh spinner, whichever started the request.
     */
    private void done() {
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getSwipeLayout().setRefreshing(false);
    }

    @Override
    public void setCurrentPosition(int lastVisible) {
        // Does nothing while the counter layout is null.
        if (view.getFloatNumLayout() == null) return;
        view.getFloatBtnLayout().setVisibility(View.VISIBLE);
        FloatBtnHelper.update(lastVisible, total, SCREEN, view.getFloatNumLayout(),
                (TextView) view.getFloatNumLayout().findViewById(R.id.tv_float_btn_num_current),
                (TextView) view.getFloatNumLayout().findViewById(R.id.tv_float_btn_num_total),
                view.getFloatToTopLayout());
        // Rebinds the back-to-top action on each call; it also expands the app bar so the header
        // shows again.
        FloatBtnHelper.bindToTop(view.getFloatToTopLayout(), view.getRecyclerView(), new Runnable() {
            @Override
            public void run() {
                view.getAppBarLayout().setExpanded(true, true);
            }
        });
    }
}
