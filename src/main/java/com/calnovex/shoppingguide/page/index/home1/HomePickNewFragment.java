/*
 * Shows the home screen's picks tab as a two-column staggered list with pull-to-refresh and a
 * network-error layout, and delegates loading and jump handling to a PickPresenter. initEvents
 * reads the page arguments, sets up the list, marks the fragment prepared and calls loadData,
 * which does work only while the fragment is visible and prepared. Most PickView getters return
 * views held by IndexHomeNewFragment through its static methods, which gives the presenter the
 * banner, snap, fixed and floating controls. A push intent in onNewIntent writes the static
 * PickPresenter.jumpUrl, and pull-to-refresh clears it and also asks the host IndexActivity to
 * refresh its data and state.
 */
package com.calnovex.shoppingguide.page.index.home1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app807218.R;
import com.calnovex.shoppingguide.aapush.bean.IntentDataBean;
import com.calnovex.shoppingguide.page.index.aindex.IndexActivity;
import com.calnovex.shoppingguide.page.index.home1.presenter.PickPresenter;
import com.calnovex.shoppingguide.page.index.home1.util.HomePickSpaceItemDecoration;
import com.calnovex.shoppingguide.ui.fragment.base.BaseFragment;
import com.calnovex.shoppingguide.util.log.LogUtil;
import com.calnovex.shoppingguide.util.track.PageTracker;
import com.calnovex.shoppingguide.util.intent.IntentUtil;

/**
 * 首页-新品
 */
public class HomePickNewFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
        AdapterView.OnItemClickListener, OnRefreshListener
        , PickView {
    private PickPresenter presenter;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerNewsArrival;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.v_home_pick_bac)
    View vHomePickBac;
    // 错误页面布局
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    // 数据

    private StaggeredGridLayoutManager layoutManager;
    /**
     * timerStarted is set in loadData, and isShowTop is set there and on visibility changes.
     * Within this class both are read only by debug logging.
     */
    private boolean timerStarted = false;
    private boolean isShowTop = false;
    private boolean isLoaded = false;
    /**
     * pageName, pageId and pageIndex start unset. onVisible fills them from the arguments while
     * pageId is null, and initEvents always overwrites them.
     */
    private String pageName;
    private String pageId;
    private int pageIndex;

    /**
     * Stores the page values in the arguments unchanged, so the id stays a String as given.
     */
    public static HomePickNewFragment newInstance(String pageName, String pageId, int pageIndex) {
        Bundle bundle = new Bundle();
        bundle.putString("page_name", pageName);
        bundle.putString("page_id", pageId);
        bundle.putInt("page_index", pageIndex);
        HomePickNewFragment fragment = new HomePickNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onPageScrollStateChanged(int value) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.debug("HomePickNewFragment----->" + intent);
        LogUtil.debug("HomePickNewFragment---onNewIntent--push--intent-->" + intent);
        String intent_from_type = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentDataBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.debug("HomePickNewFragment--onNewIntent-push-intent_from_type-->" + intent_from_type);
        // Both the source type and the serialized IntentDataBean must be present; an intent
        // without either is ignored after logging.
        if (intent_from_type != null && intentDataBean != null) {
            // The jump type is only logged. The URL is stored in the static PickPresenter.jumpUrl
            // and also passed to handleJump, and onRefresh resets that field to empty.
            int jumpType = intentDataBean.getType();
            String jumpValue = intentDataBean.getUrl();
            LogUtil.debug("HomePickNewFragment--onNewIntent-push-jumpType-->" + jumpType);
            LogUtil.debug("HomePickNewFragment--onNewIntent-push-jumpValue-->" + jumpValue);
            PickPresenter.jumpUrl = jumpValue;
            presenter.handleJump(jumpValue);
        }
    }


    @Override
    public LinearLayout getFloatToTopLayout() {
        return IndexHomeNewFragment.getFloatToTopLayout();
    }


    @Override
    public StaggeredGridLayoutManager getLayoutManager() {
        return layoutManager;
    }


    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtil.debug("IndexTodayNewsArrivalFragment_onVisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + timerStarted);
        // Nothing is tracked while pageActivity is null, and isShowTop stays unchanged in that
        // case.
        if (pageActivity == null) {
            return;
        }
        isShowTop = true;
        // pageId is null before initEvents has run, or when the arguments lack it. In either case
        // the fields are read from the arguments here.
        if (pageId == null) {
            pageName = getArguments().getString("page_name");
            pageId = getArguments().getString("page_id");
            pageIndex = getArguments().getInt("page_index", 1);
        }
        PageTracker.track(getContext(), pageName);
        PageTracker.trackPageInfo(getContext(), pageIndex + "", "", pageName, pageId);
    }

    @Override
    protected void onInvisible() {
        LogUtil.debug("IndexTodayNewsArrivalFragment_onInvisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + timerStarted);
        super.onInvisible();
        isShowTop = false;
        if (isInitialized) {
            if (pageActivity == null) {
                return;
            }
        }
    }

    @Override
    protected void loadData() {
        // Nothing happens unless the fragment is visible and prepared. isPrepared is set in
        // initEvents right before its call here.
        if (!isVisible || !isPrepared) return;
        presenter.updatePosition(1);
        timerStarted = true;
        isLoaded = true;
        isShowTop = true;
        // A null adapter means the list is not built yet, so the presenter loads the data;
        // otherwise only the scroll position is refreshed.
        if (recyclerNewsArrival.getAdapter() == null) {
            presenter.loadData();
        } else {
            // findLastVisibleItemPositions fills one entry per span, and the array size of 2
            // matches the two spans set in initEvents. positions[1] is the second span's last
            // visible item, so if the spans end at items 7 and 8, the presenter gets 8.
            int[] spanPositions = new int[2];
            int[] positions = layoutManager.findLastVisibleItemPositions(spanPositions);
            presenter.updatePosition(positions[1]);
        }
    }

    @Override
    public void initPresenter() {
        presenter = new PickPresenter(this);
    }

    @Override
    public Activity getPageActivity() {
        return pageActivity;
    }

    @Override
    public View getBannerBacView() {
        return IndexHomeNewFragment.getBannerBacView();
    }

    @Override
    public View getBacNorView() {
        return IndexHomeNewFragment.getBacNorView();
    }

    @Override
    public View getPickFixationView1() {
        return IndexHomeNewFragment.getPickFixationView1();
    }

    @Override
    public View getPickFixationView2() {
        return IndexHomeNewFragment.getPickFixationView2();
    }

    /**
     * getBackgroundView, getContentView, getNewsRecyclerView and getSwipeLayout are the getters
     * backed by this fragment's own bound views.
     */
    @Override
    public View getBackgroundView() {
        return vHomePickBac;
    }

    @Override
    public View getContentView() {
        return recyclerNewsArrival;
    }

    @Override
    public View getSnapTopView() {
        return IndexHomeNewFragment.getSnapTopView();
    }

    @Override
    public View getSnapBottomView() {
        return IndexHomeNewFragment.getSnapBottomView();
    }

    @Override
    public RecyclerView getNewsRecyclerView() {
        return recyclerNewsArrival;
    }


    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public boolean isCategoryPopShown() {
        // Returns the static IndexHomeNewFragment.categoryPopShown as it stands, not any state of
        // this tab.
        return IndexHomeNewFragment.categoryPopShown;
    }

    @Override
    public LinearLayout getDragFloatLayout() {
        return IndexHomeNewFragment.getDragFloatLayout();
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        return IndexHomeNewFragment.getFloatBtnLayout();
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return IndexHomeNewFragment.getFloatNumLayout();
    }

    @Override
    public TextView getFloatNumCurrentView() {
        return IndexHomeNewFragment.getFloatNumCurrentView();
    }

    @Override
    public TextView getFloatNumTotalView() {
        return IndexHomeNewFragment.getFloatNumTotalView();
    }


    @Override
    public void onPageSelected(int value) {
    }

    // 前往设置界面
    public void setNetSettingClick() {
        // The handler looks up the host activity at click time and passes it to
        // IntentUtil.goNetSetting.
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.goNetSetting(HomePickNewFragment.this.getActivity());
            }
        });
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_pick, container, false);
    }

    @Override
    protected void initEvents() {
        pageName = getArguments().getString("page_name");
        pageId = getArguments().getString("page_id");
        pageIndex = getArguments().getInt("page_index", 1);
        recyclerNewsArrival.setHasFixedSize(true);
        // Uses two vertical spans; loadData relies on this count for its position array.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerNewsArrival.setLayoutManager(layoutManager);
        recyclerNewsArrival.addItemDecoration(new HomePickSpaceItemDecoration(getActivity().getApplicationContext(), 8));
        // isPrepared is set before loadData so that its guard can pass. The refresh listener and
        // the settings click are attached after this first load attempt.
        isPrepared = true;
        loadData();
        mSwipeToLoadLayout.setOnRefreshListener(this);
        setNetSettingClick();
    }


    @Override
    public void onRefresh() {
        // Refreshes in this order: the parent home refresh, clearing the static jump URL,
        // reloading through the presenter, then the host activity reloads its data and state. The
        // cast requires an IndexActivity host; any other activity throws ClassCastException.
        IndexHomeNewFragment.refreshHome();
        PickPresenter.jumpUrl = "";
        presenter.loadData();
        IndexActivity activity = (IndexActivity) getActivity();
        activity.refreshPageData();
        activity.refreshPageState();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, so the fragment must not use those views until the next bind.
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug("IndexTodayNewsArrivalFragment_onPause-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + timerStarted);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.debug("IndexTodayNewsArrivalFragment_onResume-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + timerStarted);
    }
}
