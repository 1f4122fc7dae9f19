/*
 * Serves the order list from SharedPreferences instead of the server, reusing
 * MyOrderListPresenter's loading and display through the orders() hook. The orders are stored as
 * one JSON array string under a single key.
 */
package com.calnovex.shoppingguide.page.point.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.calnovex.shoppingguide.page.point.OrderListView;
import com.calnovex.shoppingguide.page.point.bean.OrderBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Observable;

/**
 * Lists the orders kept on this device (the ones found by the order search), newest first.
 */
public class MyOrderListLocalPresenter extends MyOrderListPresenter {
    private static final String KEY = "orders";

    public MyOrderListLocalPresenter(OrderListView view) {
        super(view);
    }

    @Override
    protected Observable<List<OrderBean>> orders() {
        // Observable.just takes the already-read list, so the preferences are read on the calling
        // thread when loadData runs.
        return Observable.just(load(view.getHostActivity()));
    }

    static void save(Context context, OrderBean order) {
        List<OrderBean> list = load(context);
        // Walks backwards so that removing an entry never skips the next one; every older copy
        // with the same number goes.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getOrder_no().equals(order.getOrder_no())) {
                list.remove(i);
            }
        }
        // The new order goes to the front, so the list stays newest first.
        list.add(0, order);
        prefs(context).edit().putString(KEY, new Gson().toJson(list)).apply();
    }

    private static List<OrderBean> load(Context context) {
        // A missing key reads as "[]", which gives an empty list rather than null.
        return new Gson().fromJson(prefs(context).getString(KEY, "[]"), new TypeToken<List<OrderBean>>() {
        }.getType());
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("local_orders", Context.MODE_PRIVATE);
    }
}
