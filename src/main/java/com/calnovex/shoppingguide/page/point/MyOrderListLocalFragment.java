/*
 * Shows one tab of order records as a vertical pull-to-refresh list, with
 * MyOrderListLocalPresenter doing the loading and adapter work and reaching the views through the
 * OrderListView getters. newInstance packs the tab bean, tab index and entry source into the
 * arguments, which createView and readArguments unpack into fields. initView configures the list,
 * marks the view ready and calls lazyLoad. lazyLoad starts the first load only when the fragment
 * is visible, ready and its list still has no adapter. Pulling down calls onRefresh, which asks
 * the presenter to load again with another code.
 */
package com.calnovex.shoppingguide.page.point;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app807218.R;
import com.calnovex.shoppingguide.page.point.presenter.MyOrderListLocalPresenter;
import com.calnovex.shoppingguide.page.point.presenter.OrderListPresenter;
import com.calnovex.shoppingguide.page.point.bean.OrderTabBean;
import com.calnovex.shoppingguide.ui.fragment.base.BaseFragment;
import com.calnovex.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.calnovex.shoppingguide.util.log.LogUtil;
import com.calnovex.shoppingguide.util.intent.IntentUtil;
import com.calnovex.shoppingguide.util.recycler.SpaceItemDecoration;

public class MyOrderListLocalFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener, OrderListView {

    //订单类别
    private String tabName;
    //当前在第几个tab
    private int pageIndex;
    /**
     * Begins as an empty bean so getOrderTab has an object before the arguments are read; it is
     * then replaced by the bean from the arguments.
     */
    private OrderTabBean orderTab = new OrderTabBean();
    //进入页面类别
    private String pageFrom;
    //是否可见
    public static int resumed = 0;
    private int pageNumber = 0;

    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerOrderList;
    private LinearLayoutManager layoutManager;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    private OrderListPresenter presenter;

    /**
     * 新建实例
     */
    public static MyOrderListLocalFragment newInstance(OrderTabBean tabObject, int index, String pageFrom) {
        // The index is stored as a boxed Integer through putSerializable; getInt reads that
        // Integer back, and yields 0 if the key is absent.
        Bundle bundle = new Bundle();
        bundle.putSerializable("page_obj", tabObject);
        bundle.putSerializable("page_index", index);
        bundle.putString("page_from", pageFrom);
        MyOrderListLocalFragment fragment = new MyOrderListLocalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class supplies the root; ButterKnife then fills each @Bind field from it and
        // throws if a required view is missing from the layout.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    protected void readArguments() {
        super.readArguments();

        // Unpacks the arguments only while tabName is null, so later calls keep the current
        // values. getArguments must be non-null, as it is when the fragment comes from
        // newInstance.
        if (tabName == null) {
            orderTab = (OrderTabBean) getArguments().getSerializable("page_obj");
            tabName = orderTab.getTabName();
            pageIndex = getArguments().getInt("page_index");
            pageFrom = getArguments().getString("page_from");
        }
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();

        if (loaded) {

        }
    }

    @Override
    protected void lazyLoad() {
        LogUtil.debug("RushBuyGoodsListFragment_lazyLoad--isVisible-->" + isVisible);

        // Both flags must be true. viewReady is set in initView, so an earlier call returns
        // without loading.
        if (isVisible && viewReady) {
            if (recyclerOrderList != null) {
                // A list that already has an adapter has had its first load, so this block runs
                // once per list view. A recreated view brings a new list with no adapter, and the
                // load runs again. The context check skips loading while the fragment has no host
                // context.
                if (recyclerOrderList.getAdapter() == null && getContext() != null) {
                    // The adapter is prepared before the first load with code 70004; onRefresh
                    // passes 70001 instead.
                    presenter.initAdapter();
                    presenter.loadData(70004);
                }
            }
        }
    }

    /**
     * 初始化Presenter
     */
    @Override
    public void initPresenter() {
        // Each fragment builds its own presenter around this view; lazyLoad and onRefresh both
        // assume it has been assigned.
        presenter = new MyOrderListLocalPresenter(this);
    }

    /**
     * 初始化点击去网络设置按钮监听器
     */
    public void initNetSettingListener() {
        // Passes the current context to IntentUtil.goNetSetting when the text in the error layout
        // is tapped.
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.goNetSetting(getContext());
            }
        });
    }

    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public void onBundleReady(Bundle bundle) {
        super.onBundleReady(bundle);
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerOrderList;
    }

    /**
     * 初始化View
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     */
    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container, since the fragment framework adds the root
        // itself. The arguments are then read unconditionally, unlike in readArguments.
        this.rootView = inflater.inflate(R.layout.fragment_my_order_list, container, false);
        orderTab = (OrderTabBean) getArguments().getSerializable("page_obj");
        tabName = orderTab.getTabName();
        pageIndex = getArguments().getInt("page_index");
        pageFrom = getArguments().getString("page_from");
    }

    @Override
    protected void initView() {
        // Tells RecyclerView that adapter changes never alter the list's own size, so relayout of
        // the list view itself can be skipped.
        recyclerOrderList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerOrderList.setLayoutManager(layoutManager);
        recyclerOrderList.addItemDecoration(new SpaceItemDecoration(getContext().getApplicationContext(), 10026, 0));
        // viewReady has to be set before lazyLoad, or its guard stops the first load. The refresh
        // and network-settings listeners are attached only after that first attempt.
        viewReady = true;
        lazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(this);
        initNetSettingListener();
    }

    @Override
    public void onRefresh() {
        // Pull-down refresh calls the presenter's loadData with code 70001 rather than the initial
        // 70004.
        presenter.loadData(70001);
    }

    @Override
    public OrderTabBean getOrderTab() {
        // These getters implement OrderListView; the presenter reads the tab data and views
        // through them.
        return orderTab;
    }

    @Override
    public String getTabName() {
        return tabName;
    }

    @Override
    public String getPageFrom() {
        return pageFrom;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields through the binder's unbind, so the view getters then return
        // null and lazyLoad's null check skips loading.
        ButterKnife.unbind(this);
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the shared static flag, so it reflects whichever instance resumed last.
        resumed = 1;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = 0;
    }
}
