/*
 * Loads the orders for the view's tab and shows them. initAdapter must run first, because it
 * creates the adapter that loadData fills and wires the reload button. loadData hides the error
 * panel, shows the loading panel on a first load, and subscribes to orders(). Both success and
 * failure go through done() before touching the views. Subclasses replace orders() as the source;
 * this one asks the server for the tab's status and turns a non-zero status into an error.
 */
package com.calnovex.shoppingguide.page.point.presenter;

import android.view.View;

import com.calnovex.shoppingguide.net.ApiFactory;
import com.calnovex.shoppingguide.net.ApiResult;
import com.calnovex.shoppingguide.net.RequestParams;
import com.calnovex.shoppingguide.page.point.OrderListView;
import com.calnovex.shoppingguide.page.point.adapter.OrderListAdapter;
import com.calnovex.shoppingguide.page.point.bean.OrderBean;
import com.dataoke.shoppingguide.app807218.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Lists the signed-in user's orders of one tab's status from the server.
 */
public class MyOrderListPresenter implements OrderListPresenter {
    protected final OrderListView view;
    private OrderListAdapter adapter;

    public MyOrderListPresenter(OrderListView view) {
        this.view = view;
    }

    @Override
    public void initAdapter() {
        adapter = new OrderListAdapter(view.getHostActivity());
        view.getRecyclerView().setAdapter(adapter);
        view.getReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload counts as a first load, so the loading panel shows again.
                loadData(70004);
            }
        });
    }

    @Override
    public void loadData(int type) {
        view.getErrorLayout().setVisibility(View.GONE);
        // Any other type, such as the 70001 refresh, leaves the loading panel hidden; done() still
        // turns the swipe indicator off.
        if (type == 70004) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        orders().subscribe(new Action1<List<OrderBean>>() {
            @Override
            public void call(List<OrderBean> list) {
                // When done() returns false the screen's views are gone and the result is dropped.
                if (done()) {
                    // The empty-list text is looked up from the swipe layout's parent, so it must
                    // sit inside that parent. It shows only when the list has no orders.
                    adapter.setData(list);
                    ((View) view.getSwipeLayout().getParent()).findViewById(R.id.tv_order_empty).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                if (done()) {
                    // A failure keeps whatever rows the adapter already had and shows the error
                    // panel over them.
                    view.getErrorLayout().setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Ends loading and refreshing; false once the views are gone.
     */
    private boolean done() {
        // A null recycler view is taken as the sign that the views were torn down.
        if (view.getRecyclerView() == null) {
            return false;
        }
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getSwipeLayout().setRefreshing(false);
        return true;
    }

    protected Observable<List<OrderBean>> orders() {
        Map<String, Object> params = new HashMap<>();
        params.put("", RequestParams.wrap("order/list"));
        // The tab's status goes to the server as is; the all-orders tab uses 0.
        params.put("status", view.getOrderTab().getStatus());
        return ApiFactory.create("http://mapi.example/").orders(RequestParams.build(params, view.getHostActivity()))
                .map(new Func1<ApiResult<List<OrderBean>>, List<OrderBean>>() {
                    @Override
                    public List<OrderBean> call(ApiResult<List<OrderBean>> r) {
                        // Throwing here sends a server-side failure to the subscriber's error
                        // action, the same path a network error takes.
                        if (r.getStatus() != 0) {
                            throw new IllegalStateException(r.getMsg());
                        }
                        return r.getData();
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
