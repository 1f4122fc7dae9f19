/*
 * Loads the rush-buy rounds from the server and turns them into one pager page per round, kept in
 * step with a round indicator. initData shows the loading layout, requests the rounds on an IO
 * thread and handles the reply on the main thread. A good reply goes to showRounds. A failure
 * swaps in the error layout, whose reload button calls initData again. The view is the only state
 * held, and a null loading layout is taken to mean the page is gone.
 */
package com.calnovex.shoppingguide.page.index.ddq.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.calnovex.shoppingguide.model.RushBuyRoundBean;
import com.calnovex.shoppingguide.net.ApiFactory;
import com.calnovex.shoppingguide.net.ApiResult;
import com.calnovex.shoppingguide.net.RequestParams;
import com.calnovex.shoppingguide.page.index.ddq.IndexDdqNewListFragment;
import com.calnovex.shoppingguide.page.index.ddq.IndexDdqView;
import com.calnovex.shoppingguide.ui.adapter.FragmentListAdapter;
import com.calnovex.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.calnovex.shoppingguide.util.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class IndexDdqPresenterImpl implements IndexDdqPresenter {
    private final IndexDdqView view;

    public IndexDdqPresenterImpl(IndexDdqView view) {
        this.view = view;
    }

    @Override
    public void initData() {
        // Resets to the loading state, which also hides the error layout left by a failed attempt
        // when reload calls back in here.
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        view.getNetErrorLayout().setVisibility(View.GONE);
        Map<String, Object> params = new HashMap<>();
        params.put("", RequestParams.wrap("ddq/rounds"));
        ApiFactory.create("http://mapi.example/").requestDdqRounds(RequestParams.build(params, view.getActivity()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResult<List<RushBuyRoundBean>>>() {
                    @Override
                    public void call(ApiResult<List<RushBuyRoundBean>> result) {
                        // A null loading layout means the view is torn down, so the reply is
                        // dropped without touching any widget.
                        if (view.getLoadingLayout() == null) return;
                        // A non-zero status becomes an exception; RxJava's safe subscriber hands
                        // what onNext throws to the error action below, so the error layout shows.
                        if (result.getStatus() != 0) throw new IllegalStateException(result.getMsg());
                        view.getLoadingLayout().setVisibility(View.GONE);
                        showRounds(result.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        LogUtil.error("IndexDdqPresenterImpl-rounds-error-->" + e);
                        if (view.getLoadingLayout() == null) return;
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getNetErrorLayout().setVisibility(View.VISIBLE);
                        // Rebound on each failure; a click restarts the whole load from the
                        // loading state.
                        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initData();
                            }
                        });
                    }
                });
    }

    private void showRounds(final List<RushBuyRoundBean> rounds) {
        // The last round with state 1 becomes the starting page, defaulting to 0: states [2, 1, 0,
        // 0] give current 1, and if no state is 1 the first round is shown.
        int current = 0;
        for (int i = 0; i < rounds.size(); i++) {
            if (rounds.get(i).getState() == 1) current = i;
        }
        final RecyclerIndicatorView indicator = view.getIndicatorView();
        final ViewPager pager = view.getViewPager();
        indicator.setRounds(rounds, current);
        // Indicator and pager drive each other: a tap here moves the pager, and the page listener
        // below moves the indicator.
        indicator.setOnSelectListener(new RecyclerIndicatorView.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                pager.setCurrentItem(position);
            }
        });
        // Keeps every round's page alive, so swiping back never recreates a list fragment.
        pager.setOffscreenPageLimit(rounds.size());
        List<Fragment> pages = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rounds.size(); i++) {
            pages.add(IndexDdqNewListFragment.newInstance(rounds.get(i), i));
            titles.add(rounds.get(i).getRound_show());
        }
        pager.setAdapter(new FragmentListAdapter(view.getFragmentMgr(), pages, titles));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.select(position);
            }
        });
        pager.setCurrentItem(current);
    }
}
