/*
 * Host fragment that inflates a layout with a tab indicator, a view pager, loading and
 * network-error views, an app bar and floating buttons. It hands itself as IndexDdqView to a
 * presenter, which fills the pager once the fragment is both prepared and visible. The
 * floating-button, coordinator and app-bar views live in static fields. inflateViews sets them and
 * onDestroyView clears them, so pager pages can reach them through the static getters. The static
 * scrollOffset mirrors the app bar's vertical offset for those same pages.
 */
package com.calnovex.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app807218.R;
import com.calnovex.shoppingguide.page.index.ddq.presenter.IndexDdqPresenter;
import com.calnovex.shoppingguide.page.index.ddq.presenter.IndexDdqPresenterImpl;
import com.calnovex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.calnovex.shoppingguide.ui.widget.HackyViewPager;
import com.calnovex.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.calnovex.shoppingguide.util.log.LogUtil;
import com.calnovex.shoppingguide.util.intent.IntentUtil;
import com.calnovex.shoppingguide.util.track.PageTracker;

public class IndexDdqNewFragment extends BaseChildFragment implements IndexDdqView {

    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    @Bind(R.id.recycler_indicator)
    RecyclerIndicatorView recIndicator;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;

    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    //网络异常去设置
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;

    private IndexDdqPresenter presenter;

    /**
     * These are static so that list pages can read them without a reference to this instance. A
     * second instance's inflateViews overwrites them.
     */
    private static RelativeLayout floatBtnLayout;//浮动按钮布局
    private static LinearLayout floatNumLayout;//悬浮按钮布局
    private static LinearLayout floatToTopLayout;//悬浮按钮回到顶部
    private static TextView floatNumCurrent, floatNumTotal; //悬浮按钮-当前页码、总页码

    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;

    /**
     * Holds the latest app-bar offset from the listener set in onFirstVisible. It is 0 when the
     * bar is fully expanded and negative as it collapses. The list fragment's touch handler reads
     * it.
     */
    public static int scrollOffset = 0;

    /**
     * Returns true for every key code except KEYCODE_BACK. The event argument is not read.
     */
    public static boolean isBackKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    /**
     * 悬浮按钮获取
     */
    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static LinearLayout getFloatNumLayout() {
        return floatNumLayout;
    }

    public static LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    public static CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    public static AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    /**
     * 创建Fragment
     */
    public static IndexDdqNewFragment newInstance(String tag) {
        // The tag goes into the arguments bundle under "tag", which the framework keeps across
        // fragment re-creation.
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexDdqNewFragment fragment = new IndexDdqNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public LinearLayout getNetErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public void initPresenter() {
        // The presenter receives this view, so it reaches the pager, indicator and status layouts
        // through the getters below.
        presenter = new IndexDdqPresenterImpl(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife.unbind clears only the @Bind fields. The static views are not managed by it,
        // so they are nulled by hand to drop references to the destroyed views.
        ButterKnife.unbind(this);
        floatBtnLayout = null;
        floatNumLayout = null;
        floatToTopLayout = null;
        floatNumCurrent = floatNumTotal = null;
        coordinatorLayout = null;
        appBarLayout = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    protected void lazyLoad() {
        // Both flags must be true. isPrepared is only set in onFirstVisible, so an earlier call
        // returns here and the call at the end of onFirstVisible does the load.
        if (!isFragmentVisible || !isPrepared) return;
        try {
            // A pager that already has an adapter skips initData, so later visibility changes do
            // not rebuild it.
            if (viewpager.getAdapter() == null) {
                if (viewpager != null) {
                    presenter.initData();
                }
            }
        } catch (Exception e) {
            // Any exception from the load is logged and not rethrown.
            LogUtil.error("IndexFragments-error-->" + e.toString());
        }
    }

    @Override
    protected void trackPageShow() {
        super.trackPageShow();
        PageTracker.track(getContext(), "");
    }

    @Override
    protected void refreshPage() {
        super.refreshPage();
        if (needRefresh) {
        }
    }

    @Override
    protected void onFirstVisible() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.goNetSetting(getContext());
            }
        });
        // Every app-bar movement is copied into the static scrollOffset, which the list pages use
        // for their pull-down handling.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout layout, int verticalOffset) {
                scrollOffset = verticalOffset;
            }
        });
        // This must be set before lazyLoad runs, because its guard requires it.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void inflateViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is the base class's field. The static views are looked up here by hand because
        // they are not @Bind fields.
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new, container, false);
        floatBtnLayout = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        floatNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        floatNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    public android.support.v4.app.FragmentManager getFragmentMgr() {
        // Using the child manager nests the pager's page fragments inside this fragment's
        // lifecycle.
        return getChildFragmentManager();
    }

    /**
     * 分类标签布局背景
     */
    @Override
    public RelativeLayout getTabBacLayout() {
        return relativeTabBac;
    }

    @Override
    public RecyclerIndicatorView getIndicatorView() {
        return recIndicator;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }
}
