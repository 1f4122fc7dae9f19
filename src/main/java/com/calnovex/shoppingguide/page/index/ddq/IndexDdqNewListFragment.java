/*
 * Pager page for one round. It reads the round bean and page index from its arguments and sets up
 * a vertical recycler inside a swipe-to-refresh container. A presenter then loads and refreshes
 * the list through the IndexDdqListView getters. The floating-button and app-bar getters forward
 * to the host fragment's static fields. A touch listener on the refresh container reads the host's
 * static app-bar offset, so pulling down first expands a collapsed app bar and allows refresh only
 * once the bar is fully expanded. The fragment also records page views and sets a static resumed
 * flag.
 */
package com.calnovex.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.calnovex.shoppingguide.model.RushBuyRoundBean;
import com.calnovex.shoppingguide.page.index.ddq.presenter.IndexDdqListPresenter;
import com.calnovex.shoppingguide.page.index.ddq.presenter.IndexDdqListPresenterImpl;
import com.calnovex.shoppingguide.ui.fragment.base.BaseFragment;
import com.calnovex.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.calnovex.shoppingguide.util.log.LogUtil;
import com.calnovex.shoppingguide.util.intent.IntentUtil;
import com.calnovex.shoppingguide.util.track.PageTracker;
import com.calnovex.shoppingguide.util.recycler.SpaceItemDecoration;

public class IndexDdqNewListFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener, IndexDdqListView {

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;

    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;

    //网络异常去设置
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;

    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;//空数据布局

    private LinearLayoutManager layoutManager;
    private IndexDdqListPresenter presenter;

    /**
     * Shared by every instance. It is 1 after any instance's onResume and 0 after any instance's
     * onPause.
     */
    public static int visibleFlag = 0;

    public static IndexDdqNewListFragment newInstance(RushBuyRoundBean bean, int pageIndex) {
        Bundle b = new Bundle();
        b.putSerializable("page_obj", bean);
        // putSerializable boxes the index to an Integer. getInt later reads that stored Integer
        // back.
        b.putSerializable("page_index", pageIndex);
        IndexDdqNewListFragment fragment = new IndexDdqNewListFragment();
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Raw screen coordinates of the previous touch event, so each move becomes a delta from the
     * last one.
     */
    int lastX = 0;
    int lastY = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @Bind fields on the view the base class built; onDestroyView undoes this.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initPresenter() {
        presenter = new IndexDdqListPresenterImpl(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    /**
     * Starts as an empty bean; inflateViews replaces it with the bean from the arguments.
     */
    private RushBuyRoundBean roundBean = new RushBuyRoundBean();

    @Override
    public RushBuyRoundBean getRoundBean() {
        return roundBean;
    }

    private String roundShow;
    private int pageIndex;

    @Override
    public String getTitleText() {
        // Both text getters return null, so callers must cope with a missing title and subtitle.
        return null;
    }

    @Override
    public String getSubtitleText() {
        return null;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    private int pageNumber = 0;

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
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getEmptyLayout() {
        return relativeEmptyBase;
    }

    /**
     * 悬浮按钮获取
     */
    @Override
    public RelativeLayout getFloatBtnLayout() {
        // Returns the host's static view, which is null before the host inflates and after its
        // onDestroyView. The same holds for the four getters below.
        return IndexDdqNewFragment.getFloatBtnLayout();
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return IndexDdqNewFragment.getFloatNumLayout();
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return IndexDdqNewFragment.getFloatToTopLayout();
    }

    @Override
    public CoordinatorLayout getCoordinatorLayout() {
        return IndexDdqNewFragment.getCoordinatorLayout();
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return IndexDdqNewFragment.getAppBarLayout();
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
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // isInitialized comes from the base class; until it is set, nothing is tracked.
        if (!isInitialized) return;
        if (roundBean == null) {
            roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
            roundShow = roundBean.getRound_show();
            pageIndex = getArguments().getInt("page_index");
        }
        // String concatenation turns a null round label into the text "null" instead of throwing.
        PageTracker.track(getContext(), "" + roundShow);
        // The page number is reported one-based, so pageIndex 0 is sent as "1".
        PageTracker.trackPageInfo(getContext(), "" + (pageIndex + 1), "", roundShow, "" + roundShow);
    }


    @Override
    protected void onVisible() {
        super.onVisible();
        if (!isInitialized) {
            return;
        }
        if (roundBean.getRound_show() != null) {
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 加载数据
     */
    @Override
    protected void loadData() {
        // The load runs only after initRecycler has set isPrepared and while the page is visible;
        // otherwise a later call does it.
        if (isFragmentVisible && isPrepared) {
            // The position defaults to 1 and is overwritten below when a list already exists.
            presenter.setCurrentPosition(1);
            // With no adapter yet, this is the first load for the view: the presenter builds the
            // list and then requests data. With an adapter present, only the last visible row is
            // passed on.
            if (recyclerGoodsList.getAdapter() == null) {
                if (mActivity != null) {
                    presenter.initList();
                    presenter.requestData(70004);
                }
            } else {
                presenter.setCurrentPosition(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    protected void inflateViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new_list, container, false);
        // These reads expect the arguments set by newInstance. Without them, or without page_obj,
        // a null comes back and the following call throws.
        roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
        roundShow = roundBean.getRound_show();
        pageIndex = getArguments().getInt("page_index");
    }

    @Override
    protected void initRecycler() {
        // Tells the recycler its own size does not change with adapter contents, so item changes
        // need not relayout it.
        recyclerGoodsList.setHasFixedSize(true);
        //列表布局管理器
        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(),
                10018,
                15));

        // isPrepared is set only after the layout manager exists, because loadData's else branch
        // calls it.
        this.isPrepared = true;
        loadData();

        mSwipeToLoadLayout.setOnRefreshListener(this);
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.goNetSetting(getContext());
            }
        });

        mSwipeToLoadLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = x;
                        lastY = y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //偏移量
                        int offsetX = x - lastX;
                        int offsetY = y - lastY;

                        lastX = x;
                        lastY = y;
                        // A positive offsetY means the finger moved down; for example, last y 400
                        // and now 430 gives 30. If the app bar is partly collapsed (offset -120),
                        // it expands with animation and refresh is disabled for this move. At
                        // offset 0, refresh is enabled.
                        if (offsetY > 0) {
                            if (IndexDdqNewFragment.scrollOffset < 0) {
                                IndexDdqNewFragment.getAppBarLayout().setExpanded(true, true);
                                mSwipeToLoadLayout.setRefreshEnabled(false);
                            } else {
                                mSwipeToLoadLayout.setRefreshEnabled(true);
                            }
                        }

                        LogUtil.debug("IndexDdqNewListFragment--mSwipeToLoadLayout-offsetY-->" + offsetY);
                        break;
                }
                // Returning false leaves the event to the container, so its own scrolling and
                // refresh still run.
                return false;
            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh requests data with a different code from the one loadData uses for the
        // first load.
        presenter.requestData(70001);
    }

    @Override
    public void onResume() {
        super.onResume();
        visibleFlag = 1;
    }

    @Override
    public void onPause() {
        super.onPause();
        visibleFlag = 0;
    }

}
