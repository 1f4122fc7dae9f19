/*
 * Builds the order tabs from the order/tabs answer: one list fragment per server tab, plus a last
 * tab for orders kept on the device, all in a ViewPager tied to the TabLayout. A failed or
 * non-zero answer shows the error layout. Its reload button calls loadTabs again, and its other
 * button opens network settings. On restart, every local-order fragment whose list is already set
 * up is refreshed.
 */
package com.calnovex.shoppingguide.page.point;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.calnovex.shoppingguide.net.ApiFactory;
import com.calnovex.shoppingguide.net.ApiResult;
import com.calnovex.shoppingguide.net.RequestParams;
import com.calnovex.shoppingguide.page.point.bean.OrderTabBean;
import com.calnovex.shoppingguide.ui.activity.PlainScreen;
import com.calnovex.shoppingguide.ui.adapter.FragmentListAdapter;
import com.calnovex.shoppingguide.util.intent.IntentUtil;
import com.dataoke.shoppingguide.app807218.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The order screen: a tab per order status from the server, one tab for the orders kept on this
 * device, and the way to the order search.
 */
public class MyOrderActivity extends AppCompatActivity {
    /**
     * Origin tag handed to every tab fragment.
     */
    private static final String FROM = "my_order";
    /**
     * Error layout, hidden at the start of each load and shown on failure; any existing tabs stay.
     */
    private View error;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        PlainScreen.init(this, getString(R.string.order_title));
        findViewById(R.id.tv_my_order_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyOrderActivity.this, MyOrderSearchActivity.class));
            }
        });
        error = findViewById(R.id.linear_net_error_reload);
        findViewById(R.id.btn_net_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTabs();
            }
        });
        findViewById(R.id.tv_net_error_go_net_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.goNetSetting(MyOrderActivity.this);
            }
        });
        loadTabs();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            // Refreshes only local fragments whose recycler exists and has an adapter; fragments
            // whose views are not built yet are skipped.
            if (f instanceof MyOrderListLocalFragment && ((MyOrderListLocalFragment) f).getRecyclerView() != null
                    && ((MyOrderListLocalFragment) f).getRecyclerView().getAdapter() != null) {
                ((MyOrderListLocalFragment) f).onRefresh();
            }
        }
    }

    private void loadTabs() {
        // Hidden first, so a retry clears the earlier error.
        error.setVisibility(View.GONE);
        Map<String, Object> params = new HashMap<>();
        params.put("", RequestParams.wrap("order/tabs"));
        ApiFactory.create("http://mapi.example/").orderTabs(RequestParams.build(params, this))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ApiResult<List<OrderTabBean>>>() {
            @Override
            public void call(ApiResult<List<OrderTabBean>> r) {
                // A non-zero status counts as a failure, the same as a thrown error.
                if (r.getStatus() == 0) {
                    showTabs(r.getData());
                } else {
                    error.setVisibility(View.VISIBLE);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                error.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showTabs(List<OrderTabBean> tabs) {
        List<Fragment> pages = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // Server tabs take indexes 0 to n-1, in the order of the answer.
        for (int i = 0; i < tabs.size(); i++) {
            pages.add(MyOrderListFragment.newInstance(tabs.get(i), i, FROM));
            titles.add(tabs.get(i).getTabName());
        }
        // The local tab is built here with -1 as its second value and comes last, taking index
        // pages.size(); with 3 server tabs it gets index 3.
        OrderTabBean local = new OrderTabBean(getString(R.string.order_tab_local), -1);
        pages.add(MyOrderListLocalFragment.newInstance(local, pages.size(), FROM));
        titles.add(local.getTabName());
        ViewPager pager = findViewById(R.id.pager_my_order);
        // Each call sets a new adapter, so a reload replaces all the tabs.
        pager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), pages, titles));
        ((TabLayout) findViewById(R.id.tab_my_order)).setupWithViewPager(pager);
    }
}
