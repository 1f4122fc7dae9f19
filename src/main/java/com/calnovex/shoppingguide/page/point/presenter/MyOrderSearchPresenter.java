/*
 * Runs the order-number search. initAdapter finds the result list, hint text and error panel in
 * the host activity, and makes both the search button and the error panel's reload button call
 * search(), so it must run before any search. search() clears the last result, answers a blank
 * number with a hint, and otherwise shows the loading panel and queries the server. show() hides
 * the loader and shows an error, a not-found hint or the results. Every found order is also saved
 * on the device for MyOrderListLocalPresenter to list.
 */
package com.calnovex.shoppingguide.page.point.presenter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calnovex.shoppingguide.net.ApiFactory;
import com.calnovex.shoppingguide.net.ApiResult;
import com.calnovex.shoppingguide.net.RequestParams;
import com.calnovex.shoppingguide.page.point.OrderSearchView;
import com.calnovex.shoppingguide.page.point.adapter.OrderListAdapter;
import com.calnovex.shoppingguide.page.point.bean.OrderBean;
import com.dataoke.shoppingguide.app807218.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Looks an order up by its number; a found order is kept on the device.
 */
public class MyOrderSearchPresenter implements OrderSearchPresenter {
    private final OrderSearchView view;
    /**
     * adapter, remind and error are all set by initAdapter.
     */
    private OrderListAdapter adapter;
    private TextView remind;
    private View error;

    public MyOrderSearchPresenter(OrderSearchView view) {
        this.view = view;
    }

    @Override
    public void initAdapter() {
        Activity a = view.getBaseActivity();
        RecyclerView recycler = a.findViewById(R.id.recycler_order_search);
        recycler.setLayoutManager(new LinearLayoutManager(a));
        recycler.setAdapter(adapter = new OrderListAdapter(a));
        remind = a.findViewById(R.id.tv_order_search_remind);
        error = a.findViewById(R.id.linear_net_error_reload);
        View.OnClickListener search = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        };
        view.getSearchButtonLayout().setOnClickListener(search);
        // Reload runs the search again with whatever is typed now, not necessarily the number that
        // failed.
        a.findViewById(R.id.btn_net_error_reload).setOnClickListener(search);
    }

    private void search() {
        Activity a = view.getBaseActivity();
        // Trimmed, so input of only spaces counts as blank.
        String no = view.getSearchInput().getText().toString().trim();
        // Old results and the error panel are cleared before the blank check, so a blank search
        // also clears them.
        adapter.setData(new ArrayList<>());
        error.setVisibility(View.GONE);
        if (no.isEmpty()) {
            remind.setText(R.string.order_search_empty);
            return;
        }
        remind.setText("");
        view.getProgressMessage().setText(R.string.order_searching);
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        Map<String, Object> params = new HashMap<>();
        params.put("", RequestParams.wrap("order/search"));
        params.put("order_no", no);
        ApiFactory.create("http://mapi.example/").orders(RequestParams.build(params, a))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResult<List<OrderBean>>>() {
                    @Override
                    public void call(ApiResult<List<OrderBean>> r) {
                        // A non-zero status is passed as null and handled like a thrown error; a
                        // status of 0 with null data also ends in the error panel.
                        show(no, r.getStatus() == 0 ? r.getData() : null);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        show(no, null);
                    }
                });
    }

    /**
     * @param found null when the search failed
     */
    private void show(String no, List<OrderBean> found) {
        Activity a = view.getBaseActivity();
        // A null loading layout means the views are gone, so the late result is ignored.
        if (view.getLoadingLayout() == null) {
            return;
        }
        view.getLoadingLayout().setVisibility(View.GONE);
        if (found == null) {
            error.setVisibility(View.VISIBLE);
        } else if (found.isEmpty()) {
            remind.setText(a.getString(R.string.order_search_none, no));
        } else {
            adapter.setData(found);
            // Saving from last to first leaves the saved list in the found order, because each
            // save puts its order at the front. For example, found [A, B] saves B to get [B, …],
            // then A to get [A, B, …].
            for (int i = found.size() - 1; i >= 0; i--) {
                MyOrderListLocalPresenter.save(a, found.get(i));
            }
        }
    }
}
