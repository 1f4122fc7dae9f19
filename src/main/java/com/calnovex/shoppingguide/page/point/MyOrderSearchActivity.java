/*
 * Order search page: a title bar with a back area, an order-number input and a search button, plus
 * loading and network-error views. The activity binds these views and exposes them through the
 * OrderSearchView getters. MyOrderSearchPresenter, created in initPresenter, receives the activity
 * and uses the views from there. setupViews sets the title, hides the title divider, wires the
 * back and network-settings clicks and asks the presenter to build its adapter.
 */
package com.calnovex.shoppingguide.page.point;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dataoke.shoppingguide.app807218.R;
import com.calnovex.shoppingguide.page.point.presenter.MyOrderSearchPresenter;
import com.calnovex.shoppingguide.page.point.presenter.OrderSearchPresenter;
import com.calnovex.shoppingguide.ui.activity.base.BaseActivity;
import com.calnovex.shoppingguide.ui.widget.CleanableEditText;
import com.calnovex.shoppingguide.util.intent.IntentUtil;

public class MyOrderSearchActivity extends BaseActivity implements OrderSearchView {

    /**
     * Holds "Title" until setupViews replaces it with the page heading.
     */
    private String title = "Title";
    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;//页面标题区
    @Bind(R.id.tv_top_title)
    TextView tv_top_title;
    @Bind(R.id.view_title_cut_line)
    View view_title_cut_line;
    @Bind(R.id.edt_order_search_order_no)
    CleanableEditText edt_order_search_order_no;//搜索输入框
    @Bind(R.id.linear_order_search_do_search)
    LinearLayout linear_order_search_do_search;//搜索按钮
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.custom_dialog_progress_message)
    TextView custom_dialog_progress_message;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    private OrderSearchPresenter presenter;

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        title = "订单查询";
        tv_top_title.setText(title);
        view_title_cut_line.setVisibility(View.GONE);
        //监听器
        linear_left_back.setOnClickListener(this);
        // Back-area clicks go to this activity's onClick, which finishes the page. presenter must
        // already be assigned by initPresenter, because initAdapter is called on it right after
        // this line.
        initNetSettingListener();
        //初始化adapter
        presenter.initAdapter();
    }

    @Override
    public CleanableEditText getSearchInput() {
        // These getters implement OrderSearchView; the presenter reaches the input, search button,
        // loading view and progress text through them.
        return edt_order_search_order_no;
    }

    @Override
    public LinearLayout getSearchButtonLayout() {
        return linear_order_search_do_search;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public TextView getProgressMessage() {
        return custom_dialog_progress_message;
    }

    /**
     * 初始化点击去网络设置按钮监听器
     */
    public void initNetSettingListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the activity itself as context, so unlike the fragments this listener
                // never depends on getContext.
                IntentUtil.goNetSetting(MyOrderSearchActivity.this);
            }
        });
    }

    @Override
    public int getLayoutId() {
        // The layout named here must hold every view the binder looks up.
        return R.layout.activity_my_order_search;
    }

    @Override
    public void initPresenter() {
        presenter = new MyOrderSearchPresenter(this);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void onPrepareViews() {
    }

    @Override
    public void onClick(View v) {
        // Only the back area is handled; any other id falls through the switch and does nothing.
        switch (v.getId()) {
            case R.id.linear_left_back:
                finishPage();
                break;
        }
    }


    /**
     * 回退关闭页面
     */
    public void finishPage() {
        // Plain finish: no result is set for the caller.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
