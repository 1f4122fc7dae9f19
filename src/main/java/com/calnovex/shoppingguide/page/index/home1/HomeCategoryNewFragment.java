/*
 * Shows one category tab of the home screen as a two-column goods grid with pull-to-refresh, a
 * sort bar, and loading and network-error layouts, and leaves data loading to a CategoryPresenter.
 * inflateLayout sets rootView, onCreateView binds the fields, and initEvents reads the page
 * arguments, sets up the grid and refresh listener, marks the fragment prepared and tries
 * loadData. loadData does work only while both isVisible and isPrepared hold: with no adapter yet
 * it has the presenter build the grid, otherwise it only reports the scroll position. The
 * CategoryView getters hand the presenter the bound views plus floating and snap views taken from
 * IndexHomeNewFragment.
 */
package com.calnovex.shoppingguide.page.index.home1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app807218.R;
import com.calnovex.shoppingguide.page.index.home1.presenter.CategoryPresenter;
import com.calnovex.shoppingguide.page.index.home1.presenter.CategoryPresenterImpl;
import com.calnovex.shoppingguide.ui.fragment.base.BaseFragment;
import com.calnovex.shoppingguide.ui.widget.GoodsListOrderByView;
import com.calnovex.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.calnovex.shoppingguide.util.log.LogUtil;
import com.calnovex.shoppingguide.util.track.PageTracker;
import com.calnovex.shoppingguide.util.intent.IntentUtil;
import com.calnovex.shoppingguide.util.recycler.SpaceItemDecoration;

/**
 * 功能：主页分类Fragment
 */

public class HomeCategoryNewFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener,
        CategoryView {
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.order_view_today_category)
    GoodsListOrderByView orderView;

    // 错误页面布局
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    // 数据
    IndexHomeNewFragment indexFragment = new IndexHomeNewFragment();
    private CategoryPresenter presenter;
    private GridLayoutManager layoutManager;
    /**
     * categoryId and categoryName start as empty strings; initEvents replaces them only with
     * non-empty argument values.
     */
    private String categoryId = "";
    private String categoryName = "";
    /**
     * This is the tab position passed to newInstance, defaulting to 1 when the argument is
     * missing. It is sent to PageTracker as a string.
     */
    private int pageIndex = 1;

    /**
     * Packs the page values into arguments. The id is stored as text, so id 12 becomes "12", and a
     * null pageName becomes the text "null" through the concatenation.
     */
    public static HomeCategoryNewFragment newInstance(String pageName, int pageId, int pageIndex) {
        Bundle bundle = new Bundle();
        bundle.putString("page_name", pageName + "");
        bundle.putString("page_id", pageId + "");
        bundle.putInt("page_index", pageIndex);
        HomeCategoryNewFragment fragment = new HomeCategoryNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The @Bind fields stay null until this runs, and onDestroyView unbinds them again.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // When categoryId is null, the page fields are refilled from the arguments. The page view
        // is then reported with the index, an empty second value, the category name and the id.
        if (categoryId == null) {
            categoryName = getArguments().getString("page_name");
            categoryId = getArguments().getString("page_id");
            pageIndex = getArguments().getInt("page_index", 1);
        }
        PageTracker.track(getContext(), categoryName);
        PageTracker.trackPageInfo(getContext(), pageIndex + "", "", categoryName, categoryId);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isInitialized) {
        }
    }

    @Override
    protected void loadData() {
        // Nothing happens until the fragment is both visible and prepared. isPrepared is set in
        // initEvents, so any call before that returns here.
        if (!isVisible || !isPrepared) return;
        // Position 1 is reported on every call that passes the guard. When the grid already has an
        // adapter, it is replaced below by the last visible item.
        presenter.updatePosition(1);
        // A null adapter means the grid has not been built yet. The presenter then sets up views,
        // then data, then loads goods with a code that differs from the one onRefresh passes.
        // Otherwise only the last visible position is sent, for example 9 after scrolling down.
        if (recyclerGoodsList.getAdapter() == null) {
            presenter.initView();
            presenter.initData();
            presenter.loadGoods(70002);
        } else {
            presenter.updatePosition(layoutManager.findLastVisibleItemPosition());
        }
    }

    @Override
    public void initPresenter() {
        presenter = new CategoryPresenterImpl(this);
    }

    @Override
    public Activity getPageActivity() {
        return pageActivity;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public String getCategoryId() {
        return categoryId;
    }

    @Override
    public String getCategoryName() {
        return categoryName;
    }

    @Override
    public View getSnapTopView() {
        return indexFragment.getSnapTopView();
    }

    @Override
    public View getSnapBottomView() {
        return indexFragment.getSnapBottomView();
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public LinearLayout getDragFloatLayout() {
        // Unlike the other float getters, this one calls the static IndexHomeNewFragment method
        // rather than going through the indexFragment instance.
        return IndexHomeNewFragment.getDragFloatLayout();
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        return indexFragment.getFloatBtnLayout();
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return indexFragment.getFloatNumLayout();
    }

    @Override
    public TextView getFloatNumCurrentView() {
        return indexFragment.getFloatNumCurrentView();
    }

    @Override
    public TextView getFloatNumTotalView() {
        return indexFragment.getFloatNumTotalView();
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return indexFragment.getFloatToTopLayout();
    }

    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public GoodsListOrderByView getOrderView() {
        return orderView;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    // 前往设置界面
    public void setNetSettingClick() {
        // Attaches a click handler to the settings text in the error layout; on click it passes
        // the host activity to IntentUtil.goNetSetting. The bound view must exist, so this runs at
        // the end of initEvents.
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.goNetSetting(HomeCategoryNewFragment.this.getActivity());
            }
        });
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_category, container, false);
    }

    @Override
    protected void initEvents() {
        // Arguments override the empty defaults only when they are non-empty; pageIndex falls back
        // to 1.
        String pageId = getArguments().getString("page_id");
        if (!TextUtils.isEmpty(pageId)) categoryId = pageId;
        String pageName = getArguments().getString("page_name");
        if (!TextUtils.isEmpty(pageName)) categoryName = pageName;
        pageIndex = getArguments().getInt("page_index", 1);
        LogUtil.debug("IndexTodayCategoryFragment-initEvents--categoryID-->" + categoryId);
        LogUtil.debug("IndexTodayCategoryFragment-initEvents--categoryName-->" + categoryName);
        recyclerGoodsList.setHasFixedSize(true);
        // Sets up a two-column grid with a SpaceItemDecoration built from the application context
        // and fixed values.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerGoodsList.setLayoutManager(layoutManager);
        SpaceItemDecoration decoration = new SpaceItemDecoration(getActivity().getApplicationContext(),
                10024, 0);
        recyclerGoodsList.addItemDecoration(decoration);
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // isPrepared must be set before loadData, whose guard would otherwise return. The layout
        // manager is created first because loadData reads it once an adapter exists.
        isPrepared = true;
        loadData();
        setNetSettingClick();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads goods through the presenter with its own code; loadData uses a
        // different one.
        presenter.loadGoods(70001);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view fields, so they are null until the next bind.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
