/*
 * Loads the home reply and lays out the home tab from it: the search hint, the tab pages, the
 * sign-in area and the float ad. refreshData sends one request at a time, guarded by loading. A
 * good reply is kept in data and drives initTabs, initSignView and initFloatAd in that order. A
 * failure shows the error layout only when nothing has loaded yet. initTabs fills titles and pages
 * once, and they then feed the pager, the category grid and getTabFragment.
 */
package com.calnovex.shoppingguide.page.index.home1.presenter;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.calnovex.shoppingguide.model.JumpBean;
import com.calnovex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.calnovex.shoppingguide.net.ApiFactory;
import com.calnovex.shoppingguide.net.ApiResult;
import com.calnovex.shoppingguide.net.RequestParams;
import com.calnovex.shoppingguide.page.index.home1.HomeCategoryNewFragment;
import com.calnovex.shoppingguide.page.index.home1.HomePickNewFragment;
import com.calnovex.shoppingguide.page.index.home1.IndexHomeView;
import com.calnovex.shoppingguide.page.index.home1.bean.HomeBean;
import com.calnovex.shoppingguide.ui.adapter.FragmentListAdapter;
import com.calnovex.shoppingguide.ui.fragment.base.BaseFragment;
import com.calnovex.shoppingguide.ui.widget.HackyViewPager;
import com.calnovex.shoppingguide.util.common.LoginChecker;
import com.calnovex.shoppingguide.util.intent.IntentJumper;
import com.calnovex.shoppingguide.util.intent.global.GlobalIntent;
import com.calnovex.shoppingguide.util.log.LogUtil;
import com.calnovex.shoppingguide.util.picload.PicLoader;
import com.dataoke.shoppingguide.app807218.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/** The home tab's presenter: loads the home data and builds the search word, pages, sign area and float ad. */
public class HomeDataHolder {
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();
    private final IndexHomeView view;
    private final List<BaseFragment> pages = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private HomeBean data;
    private Goods_Search_Hot_New hotSearch;
    /**
     * adClosed is never reset, so an ad the user closed stays hidden through later refreshes for
     * as long as this holder lives.
     */
    private boolean loading, adClosed;

    public HomeDataHolder(IndexHomeView view) {
        this.view = view;
    }

    public void refreshData() {
        // Drops the call while a request is in flight, so repeated onPageVisible calls never stack
        // requests.
        if (loading) return;
        loading = true;
        Map<String, Object> params = new HashMap<>();
        params.put("", RequestParams.wrap("home/index"));
        ApiFactory.create("http://mapi.example/").requestHome(RequestParams.build(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResult<HomeBean>>() {
                    @Override
                    public void call(ApiResult<HomeBean> result) {
                        // Cleared before the status check so that an error reply still lets the
                        // next refresh through.
                        loading = false;
                        if (result.getStatus() != 0) {
                            onError(result.getMsg());
                            return;
                        }
                        // data and the static hot words are set before the null-view check, so the
                        // reply is kept even when the view is gone.
                        data = result.getData();
                        hotSearchList = data.getHot_words();
                        if (view.getNetErrorLayout() == null) return;
                        view.getNetErrorLayout().setVisibility(View.GONE);
                        hotSearch = null;
                        // The last word with assign 1 wins: with assigns [1, 0, 1] the third word
                        // becomes the hint. With none, the hint text is empty and toSearch passes
                        // null.
                        for (Goods_Search_Hot_New word : hotSearchList) {
                            if (word.getAssign() == 1) hotSearch = word;
                        }
                        view.getSearchRecommendView().setText(hotSearch == null ? "" : hotSearch.getName());
                        initTabs();
                        initSignView();
                        initFloatAd();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        loading = false;
                        onError(e.toString());
                    }
                });
    }

    private void onError(String msg) {
        LogUtil.error("HomeDataHolder-refreshData-->" + msg);
        LinearLayout error = view.getNetErrorLayout();
        // Once a reply has loaded, later failures are only logged and the shown content stays.
        if (error == null || data != null) return;
        error.setVisibility(View.VISIBLE);
        error.findViewById(R.id.btn_net_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                error.setVisibility(View.GONE);
                refreshData();
            }
        });
    }

    public void initTabs() {
        HackyViewPager pager = view.getViewPager();
        // Runs once: without data, or when the pager already has an adapter, it does nothing, so
        // titles and pages are never filled twice.
        if (data == null || pager.getAdapter() != null) return;
        for (HomeBean.Page page : data.getPages()) {
            int index = titles.size();
            titles.add(page.getName());
            // The first page becomes the pick fragment with its id as a string. Every later id is
            // parsed as an int: "12" gives category 12, and a non-numeric id throws
            // NumberFormatException.
            pages.add(index == 0 ? HomePickNewFragment.newInstance(page.getName(), page.getId(), index)
                    : HomeCategoryNewFragment.newInstance(page.getName(), Integer.parseInt(page.getId()), index));
        }
        pager.setAdapter(new FragmentListAdapter(view.getFragment().getChildFragmentManager(), pages, titles));
        view.getTabLayout().setViewPager(pager);
    }

    public void initSignView() {
        // The signed layout shows only when a reply has loaded, the server reports signed and
        // LoginChecker reports a login; otherwise the not-signed layout shows.
        boolean signed = data != null && data.isSigned() && LoginChecker.isLoggedIn(view.getHostActivity());
        view.getNotSignLayout().setVisibility(signed ? View.GONE : View.VISIBLE);
        view.getSignInfoLayout().setVisibility(signed ? View.VISIBLE : View.GONE);
    }

    public void initFloatAd() {
        HomeBean.FloatAd ad = data == null ? null : data.getFloat_ad();
        // The three float views always share one visibility. Closing sets adClosed and reruns this
        // method, which hides them and returns before rebinding.
        boolean shown = ad != null && !adClosed;
        int visibility = shown ? View.VISIBLE : View.GONE;
        view.getDragFloatView().setVisibility(visibility);
        view.getFloatImageView().setVisibility(visibility);
        view.getFloatCloseLayout().setVisibility(visibility);
        if (!shown) return;
        PicLoader.loadImage(view.getHostActivity(), ad.getPic(), view.getFloatImageView());
        view.getFloatImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalIntent.handleJump(ad.getJump(), "home_float_ad", view.getHostActivity());
            }
        });
        view.getFloatCloseLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adClosed = true;
                initFloatAd();
            }
        });
    }

    public void initCategoryGrid() {
        // Built from titles, so the grid is empty until initTabs has run.
        view.getCategoryGridView().setAdapter(new ArrayAdapter<>(view.getHostActivity(), R.layout.item_index_home_pop_category, titles));
    }

    public void openUrl(String url) {
        GlobalIntent.handleJump(new JumpBean(2, url, ""), "push", view.getHostActivity());
    }

    public BaseFragment getTabFragment(int index) {
        // Never returns null: an index past the built pages, including any index before the first
        // load, gets a new empty fragment.
        return index < pages.size() ? pages.get(index) : new BaseFragment() {
        };
    }

    public void onPageVisible() {
        refreshData();
    }

    public void toSearch() {
        IntentJumper.startSearch(view.getHostActivity(), "home", hotSearch);
    }
}
