/*
 * Hosts a tab page: a collapsing app bar over a tab strip and a ViewPager, inside a
 * pull-to-refresh layout, with a group of floating buttons. inflateViews fills rootView and the
 * static swipe, coordinator and app bar references. initViews builds on those, so it needs
 * inflateViews to have run first; it adds the tab strip, the app-bar listener and the
 * floating-button lookups, then calls loadInitialData. The presenter reads the widgets back
 * through the IndexNineView getters, and both refresh gestures and push intents are passed to it.
 * onDestroyView clears the bound and static view references.
 */
package com.calnovex.shoppingguide.page.index.nine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app807218.R;
import com.calnovex.shoppingguide.aapush.bean.IntentDataBean;
import com.calnovex.shoppingguide.page.index.nine.presenter.IndexNinePresenter;
import com.calnovex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.calnovex.shoppingguide.ui.widget.HackyViewPager;
import com.calnovex.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.calnovex.shoppingguide.util.intent.IntentUtil;
import com.calnovex.shoppingguide.util.log.LogUtil;
import com.calnovex.shoppingguide.util.track.PageTracker;

public class IndexNineNewFragment extends BaseChildFragment implements View.OnClickListener,
        OnRefreshListener, IndexNineView {

    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation;
    @Bind(R.id.tab)
    FrameLayout indicatorBase;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    private CustomTabLayout tabLayout;
    private IndexNinePresenter presenter;
    /**
     * Static, so these hold the views of the most recently inflated instance and can be read
     * without a reference to the fragment; inflateViews assigns them and onDestroyView clears
     * them.
     */
    public static SwipeToLoadLayout swipeLayout;
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;
    /**
     * Last offset reported by the app bar listener: 0 when the bar is fully expanded, negative as
     * it scrolls up.
     */
    public static int verticalOffset = 0;//app bar 垂直偏移量
    private String jumpUrl = "";
    private boolean hasPendingJump = false;

    /*悬浮导航当前栏目 和 总栏目*/
    private static RelativeLayout floatBtnLayout;//总布局
    /**
     * These static floating-button views, together with floatBtnLayout above, are looked up from
     * rootView in initViews and exposed through the static getters; they are null before initViews
     * and after onDestroyView.
     */
    private static LinearLayout floatBtnNumLayout;//栏目个数布局
    private static LinearLayout floatBtnToTopLayout;//返回顶部布局
    private static TextView floatBtnNumCurrent;//悬浮导航当前栏目
    private static TextView floatBtnNumTotal;//悬浮导航总栏目数

    /**
     * Returns true for every key code other than KEYCODE_BACK and false for back; the event
     * argument is not read.
     */
    public static boolean isBackKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    /*获取 栏目当前、总数 布局*/
    public static LinearLayout getFloatBtnNumLayout() {
        return floatBtnNumLayout;
    }

    /*获取 悬浮按钮总布局*/
    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static LinearLayout getFloatBtnToTopLayout() {
        return floatBtnToTopLayout;
    }


    /**
     * The tag goes into the arguments bundle under "tag", which the system keeps if it recreates
     * the fragment.
     */
    public static IndexNineNewFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexNineNewFragment fragment = new IndexNineNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroy() {

        super.onDestroy();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * A jump happens only when both the INTENT_FROM_TYPE string extra and the intentBean
     * serializable extra are present; otherwise the intent is only logged. The jump goes through
     * presenter, so initPresenter must already have run.
     */
    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.log("IndexNineNewFragment---onNewIntent--push--intent-->" + intent);

        String intent_from_type = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.log("IndexNineNewFragment--onNewIntent-push-intent_from_type-->" + intent_from_type);
        if (intent_from_type != null && intentBean != null) {
            jumpUrl = intentBean.getUrl();
            hasPendingJump = true;
            LogUtil.log("IndexNineNewFragment--onNewIntent-push-jumpPage-->" + jumpUrl);

            // hasPendingJump was set just above, so the jump is issued at once and the flag is
            // cleared again.
            if (hasPendingJump) {
                presenter.jumpToPage(jumpUrl);
                hasPendingJump = false;
            }

        }
    }


    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    /**
     * 加载初始化数据
     */
    @Override
    protected void loadInitialData() {
        // Both flags must be set, so this can be called from the visibility path and from
        // initViews, and only the later of the two calls finds both true.
        if (isPageVisible && isViewCreated) {
            try {
                // A ViewPager without an adapter means nothing has been loaded yet; once an
                // adapter is set, later calls do nothing. Any exception from the load is caught
                // and dropped here.
                if (viewpager.getAdapter() == null) {
                    presenter.loadData(70002);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onPageShow() {
        super.onPageShow();
        // Reports a view of this page under its page tag, with an empty second argument, every
        // time the page is shown.
        PageTracker.track(getPageTag(), "");
    }

    @Override
    protected void onPageHide() {
        super.onPageHide();
        if (isPageHidden) {
        }
    }

    /**
     * Uses the bound tvNetErrorGoNetSetting, so it must run after binding; initViews calls it
     * last.
     */
    public void setNetSettingClickListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.goNetSetting(getContext());
            }
        });
    }

    @Override
    public Activity getCurrentActivity() {
        return activity;
    }


    @Override
    protected void initViews() {
        /*头部导航栏*/
        indicatorBase.addView(LayoutInflater.from(getContext()).inflate(R.layout.layout_indicator_tab_nine_new,
                indicatorBase, false));
        // The tab layout was inflated with indicatorBase as parent but not attached, then added by
        // hand, so its layout attributes are resolved against the FrameLayout; the CustomTabLayout
        // is then found inside it by id.
        tabLayout = (CustomTabLayout) indicatorBase.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(14.0f, 14.0f);
        tabLayout.setScrollOffset(5);
        /*下拉刷新*/
        swipeLayout.setOnRefreshListener(this);
        // Refresh starts disabled, and only the app bar listener below turns it on.
        swipeLayout.setRefreshEnabled(false);//默认不可刷新

        /*悬浮按钮*/
        floatBtnLayout = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        floatBtnNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatBtnToTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        floatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
       /*悬浮按钮end*/


        /*监听app bar 的位置*/
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Writes the static field, not the parameter of the same name.
                IndexNineNewFragment.verticalOffset = verticalOffset;

                // Example: an offset of 0 with the bar fully expanded enables pull-to-refresh, and
                // -120 after the bar has scrolled up disables it.
                if (IndexNineNewFragment.verticalOffset >= 0) { // 处于顶部
                    swipeLayout.setRefreshEnabled(true); //允许刷新
                } else {
                    swipeLayout.setRefreshEnabled(false);
                }

            }
        });
        /*监听app bar 的位置END*/
        isViewCreated = true;
        // isViewCreated is set just above because loadInitialData checks it; without that flag
        // this call would load nothing.
        loadInitialData();
        /*网络异常重新设置*/
        setNetSettingClickListener();
    }

    @Override
    protected void inflateViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Besides rootView, this stores static references to the swipe, coordinator and app bar
        // views; initViews uses them, and they stay set until onDestroyView.
        rootView = inflater.inflate(R.layout.fragment_index_nine_new, container, false);
        swipeLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    public void initPresenter() {
        presenter = new IndexNinePresenter(this);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh goes to the presenter, and it can only fire while the app bar listener
        // has refresh enabled.
        presenter.refresh();
    }

    @Override
    public android.support.v4.app.FragmentActivity getFragmentActivity() {
        return getActivity();
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return swipeLayout;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife.unbind clears the seven bound fields through the view binder. The static
        // views are outside its reach, so they are nulled by hand to stop them holding on to the
        // destroyed view hierarchy.
        ButterKnife.unbind(this);
        swipeLayout = null;
        coordinatorLayout = null;
        appBarLayout = null;
        floatBtnLayout = null;
        floatBtnNumLayout = null;
        floatBtnToTopLayout = null;
        floatBtnNumCurrent = null;
        floatBtnNumTotal = null;
    }

    /**
     * These IndexNineView getters return whatever is currently bound, which is null before binding
     * and after onDestroyView.
     */
    @Override
    public RecyclerView getRecyclerNavigation() {
        return recyclerNineNewNavigation;
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    @Override
    public FrameLayout getIndicatorBase() {
        return indicatorBase;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

}
