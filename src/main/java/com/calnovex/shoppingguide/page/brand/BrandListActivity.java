/*
 * Brand list screen. onCreate requests brand/list with page_size 20, then on the main thread turns
 * the reply into a header row plus one row per brand for BrandListAdapter. A non-zero status or a
 * failed request only shows a toast and leaves the list empty. The one subscription is kept so
 * onDestroy can cancel a request still in flight, which keeps its callback off a destroyed screen.
 */
package com.calnovex.shoppingguide.page.brand;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.calnovex.shoppingguide.net.ApiFactory;
import com.calnovex.shoppingguide.net.RequestParams;
import com.calnovex.shoppingguide.net.ApiResult;
import com.calnovex.shoppingguide.page.brand.adapter.BrandListAdapter;
import com.calnovex.shoppingguide.page.brand.bean.BrandListResult;
import com.calnovex.shoppingguide.page.brand.bean.BrandListItemData;
import com.calnovex.shoppingguide.page.brand.item.BrandListItem;
import com.calnovex.shoppingguide.ui.activity.PlainScreen;
import com.dataoke.shoppingguide.app807218.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BrandListActivity extends AppCompatActivity {
    /**
     * Set in onCreate before any other lifecycle callback, so onDestroy can unsubscribe without a
     * null check.
     */
    private Subscription loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_list);
        PlainScreen.init(this, getIntent().getStringExtra("intent_title"));
        RecyclerView recycler = findViewById(R.id.recycler_brand_list);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        Map<String, Object> params = new HashMap<>();
        // The empty key carries the route; RequestParams.build sends it as r.
        params.put("", RequestParams.wrap("brand/list"));
        params.put("page_size", 20);
        // The request runs on the io scheduler and the reply is handled on the main thread, where
        // setting the adapter is allowed.
        loading = ApiFactory.create("http://mapi.example/").brandList(RequestParams.build(params, this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResult<BrandListResult>>() {
                    @Override
                    public void call(ApiResult<BrandListResult> result) {
                        if (result.getStatus() != 0) {
                            toast(result.getMsg());
                            return;
                        }
                        List<BrandListItem> items = new ArrayList<>();
                        // The first row holds the whole result as its BrandTwoInfo, since
                        // BrandListResult extends it; that is why position 0 gets the header view
                        // type.
                        items.add(new BrandListItem(result.getData(), null));
                        for (BrandListItemData brand : result.getData().getList()) {
                            items.add(new BrandListItem(null, brand));
                        }
                        // A fresh adapter is set on each reply rather than updating an old one.
                        recycler.setAdapter(new BrandListAdapter(BrandListActivity.this, items));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        toast("网络异常，请稍后再试");
                    }
                });
    }

    private void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending request so its callbacks never run after the screen is gone.
        loading.unsubscribe();
        super.onDestroy();
    }
}
