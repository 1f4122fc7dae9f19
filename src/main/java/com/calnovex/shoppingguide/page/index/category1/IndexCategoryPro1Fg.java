/*
 * Shows the home category page: a vertical tab list of first-level categories beside a vertical
 * pager whose pages hold each category's title row, banner and sub-categories. initView inflates
 * the layout and calls loadData, which refreshes the search hint and calls loadCategories while
 * the pager still has no adapter. loadCategories shows a loading state and an empty placeholder
 * adapter, then requests the categories off the main thread. On the main thread it builds matching
 * tab and page lists, and a null response or error shows a retry panel that loads again. Listeners
 * keep the tab and page positions in step, and onDestroyView unsubscribes the pending request.
 */
package com.calnovex.shoppingguide.page.index.category1;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app807218.R;
import com.calnovex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.calnovex.shoppingguide.page.index.category.bean.CategoryLevel2;
import com.calnovex.shoppingguide.page.index.category.bean.ResponseCategoryPro;
import com.calnovex.shoppingguide.page.index.category1.adapter.CategoryPagerAdapter;
import com.calnovex.shoppingguide.page.index.category1.adapter.CategoryTabAdapter;
import com.calnovex.shoppingguide.page.index.category1.bean.CategoryLevel1;
import com.calnovex.shoppingguide.page.index.category1.bean.CategoryLevel2Base;
import com.calnovex.shoppingguide.page.index.category1.widget.vertical.VerticalPageTransformer;
import com.calnovex.shoppingguide.page.index.category1.widget.vertical.XVerticalViewPager;
import com.calnovex.shoppingguide.page.index.category1.widget.verticaltablayout.Tab;
import com.calnovex.shoppingguide.page.index.category1.widget.verticaltablayout.VerticalTabLayout;
import com.calnovex.shoppingguide.page.index.home1.presenter.HomeDataHolder;
import com.calnovex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.calnovex.shoppingguide.util.common.DensityUtil;
import com.calnovex.shoppingguide.util.log.LogUtil;
import com.calnovex.shoppingguide.util.track.PageTracker;
import com.calnovex.shoppingguide.util.intent.IntentJumper;
import com.calnovex.shoppingguide.util.intent.IntentUtil;
import com.calnovex.shoppingguide.net.ApiFactory;
import com.calnovex.shoppingguide.net.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页 - 商品分类
 */
public class IndexCategoryPro1Fg extends BaseChildFragment implements View.OnClickListener, com.aspsine.swipetoloadlayout.OnRefreshListener {

    /**
     * These views are set by IndexCategoryPro1Fg$$ViewBinder and set back to null by
     * ButterKnife.unbind in onDestroyView.
     */
    @Bind(R.id.linear_title_search_bac)
    LinearLayout linearSearchKeywordBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvSearch;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.linear_category_base)
    LinearLayout linearCategoryBase;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    /**
     * Search word picked by updateSearchHint and handed to the search screen when the search bar
     * is tapped.
     */
    Goods_Search_Hot_New hotSearch;
    /**
     * The pager and tab layout are looked up by hand in initView rather than bound, and
     * bindTabListeners keeps their positions mirrored.
     */
    XVerticalViewPager viewPager;
    VerticalTabLayout tabLayout;
    FragmentActivity activity;
    /**
     * Recreated empty on every loadCategories call and filled by updateCategoryItems once the
     * response arrives.
     */
    CategoryPagerAdapter categoryAdapter;
    /**
     * Latest category request, unsubscribed in onDestroyView so its callbacks stop running once
     * the views are unbound.
     */
    private rx.Subscription categoryLoading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    protected void loadData() {
        // Both flags are inherited from the base fragment, so nothing loads until the fragment is
        // visible and its view exists.
        if (!isVisible || !isViewCreated)
            return;
        updateSearchHint();
        try {
            // A non-null adapter means loadCategories has already run, because it installs the
            // placeholder adapter before the request returns. Later calls only refresh the search
            // hint, and any exception is logged and swallowed.
            if (viewPager.getAdapter() == null) {
                loadCategories();
            }
        } catch (Exception e) {
            LogUtil.error("IndexFragments-error-->" + e.toString());
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        PageTracker.track(getContext(), "");
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        if (isHidden) {
        }
    }

    @Override
    protected void initListeners() {
        // Opens search with the currently chosen hot word, or with the default instance if no
        // entry was marked.
        linearSearchKeywordBac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentJumper.startSearch(activity, "intent_search_from_normal_start", hotSearch);
            }
        });
        bindTabListeners();
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.goNetSetting(getContext());
            }
        });
    }

    /**
     * 更新搜索热词
     */
    private void updateSearchHint() {
        if (tvSearch == null)
            return;

        // The list must be non-null here, because size() is called on it before the loop.
        List<Goods_Search_Hot_New> hotSearchList = HomeDataHolder.hotSearchList;
        LogUtil.info("IndexCategoryPro1Fg-hotSearchList-->" + hotSearchList.size());
        //默认词
        hotSearch = new Goods_Search_Hot_New();
        //UI显示词
        for (Goods_Search_Hot_New gshn : hotSearchList) {
            //动态展示的搜索词
            if (gshn.getAssign() == 1) {
                // The loop has no break, so the last entry with assign 1 wins. With A(assign 1),
                // B(assign 0) and C(assign 1) the hint becomes C. With no such entry, the fresh
                // default instance stays.
                hotSearch = gshn;
            }
        }

        String name = hotSearch.getName();
        // A null or empty name clears the text instead of leaving the word from an earlier call.
        if (!TextUtils.isEmpty(name)) {
            tvSearch.setText(name);
        } else {
            tvSearch.setText("");
        }
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_category_pro1, container, false);
        tabLayout = (VerticalTabLayout) rootView.findViewById(R.id.tab_layout_category_level1);
        viewPager = (XVerticalViewPager) rootView.findViewById(R.id.vertical_viewpager_category_level1);
        viewPager.setPageTransformer(false,new VerticalPageTransformer());
        viewPager.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        activity = getActivity();
        // The flag must be set before loadData, or its guard would return without loading.
        isViewCreated = true;
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing first keeps a late response or error from touching views that unbind is
        // about to null.
        if (categoryLoading != null) categoryLoading.unsubscribe();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_title_search_bac:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    //绑定分类监听
    private void bindTabListeners() {
        // Tab taps move the pager and page swipes select the tab, so tab i and page i must be the
        // same category.
        tabLayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab, int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselected(Tab tab, int position) {

            }
        });

        viewPager.setOnPageChangeListener(new XVerticalViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void showCategoryTabs(List<CategoryLevel1> tabs) {
        // Each tab is 45dp tall, converted to pixels.
        tabLayout.setTabHeight(DensityUtil.dip2px(45.0F));
        CategoryTabAdapter categoryTabAdapter = new CategoryTabAdapter(activity, tabs);
        tabLayout.setTabAdapter(categoryTabAdapter);
    }

    private void loadCategories() {
        // INVISIBLE rather than GONE keeps the content area's layout space while loading shows.
        linearLoading.setVisibility(View.VISIBLE);
        linearCategoryBase.setVisibility(View.INVISIBLE);

        //设置 viewpager 占位符背景
        List<CategoryLevel2Base> categoryLevel2Bases = new ArrayList<>();
        // The empty adapter goes in at once, so the pager gets its white page margin and loadData
        // sees a non-null adapter while the request is pending.
        categoryAdapter = new CategoryPagerAdapter(activity.getSupportFragmentManager(),categoryLevel2Bases);
        viewPager.setAdapter(categoryAdapter);
        viewPager.setPageMargin(DensityUtil.dip2px(80.0));
        Drawable pageMarginDrawable = new ColorDrawable(activity.getResources().getColor(R.color.color_white));
        viewPager.setPageMarginDrawable(pageMarginDrawable);

        // Hides a retry panel left from an earlier failed attempt.
        linearErrorReload.setVisibility(View.GONE);
        Map<String, Object> params = new HashMap<>();
        params.put("", RequestParams.wrap("home/agg-class"));
        params.put("type", RequestParams.wrap("0"));
        // The request runs on an io thread and both callbacks run on the main thread, so they can
        // update views directly.
        categoryLoading = ApiFactory.create("http://mapi.example/").requestCategoryPro(
                RequestParams.build(params, getActivity())
        ).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<ResponseCategoryPro>() {
            @Override
            public void call(ResponseCategoryPro responseCategoryTab) {
                // A null response is handled like a request error and shows the retry panel.
                if (responseCategoryTab != null) {
                    LogUtil.info("IndexCategoryProFragment--call---->" + responseCategoryTab.getStatus());
                    List<ResponseCategoryPro.DataBean> dataBeens = responseCategoryTab.getData();
                    List<CategoryLevel1> categoryLevel1s = new ArrayList<>();
                    List<CategoryLevel2Base> fragmentCategoryItems = new ArrayList<>();
                    // The category at index i yields tab i and page i, which keeps the two lists
                    // aligned. A category with a name, a banner and three sub-classes gives five
                    // rows: a type 4 title row, a type 2 banner row, then three type 1 rows. All
                    // five carry i as their parent position.
                    for (int i = 0; i < dataBeens.size(); i++) {
                        ResponseCategoryPro.DataBean dataBean = dataBeens.get(i);
                        CategoryLevel1 categoryTab = new CategoryLevel1();
                        categoryTab.setC_id(dataBean.getCid());
                        categoryTab.setTitle(dataBean.getName());
                        categoryLevel1s.add(categoryTab);

                        String category = dataBean.getName();
                        CategoryLevel2Base fragmentCategoryItem = new CategoryLevel2Base();
                        List<CategoryLevel2> dataList = new ArrayList<>();
                        //添加item标题
                        if (!TextUtils.isEmpty(category)) {
                            // The page id, page name and title row are set only when the category
                            // has a name; without one, the page has neither.
                            fragmentCategoryItem.setC_id(dataBean.getCid());
                            fragmentCategoryItem.setC_name(category);
                            CategoryLevel2 data1 = new CategoryLevel2();
                            data1.setParentPosition(i);
                            data1.setC_id(dataBean.getCid());
                            data1.setItem_type(4);
                            data1.setTitle(dataBean.getName());
                            data1.setJump_type(dataBean.getJump_type());
                            data1.setJump_value(dataBean.getJump_value());
                            dataList.add(data1);
                        }
                        //添加 banner
                        String banner = dataBean.getBanner();
                        if (!TextUtils.isEmpty(banner)) {
                            CategoryLevel2 data1 = new CategoryLevel2();
                            data1.setParentPosition(i);
                            data1.setC_id(dataBean.getCid());
                            data1.setItem_type(2);
                            data1.setTitle(dataBean.getName());
                            data1.setPic(banner);
                            data1.setJump_type(dataBean.getJump_type());
                            data1.setJump_value(dataBean.getJump_value());
                            dataList.add(data1);
                        }
                        //二级分类
                        for (ResponseCategoryPro.DataBean.SubClassBean secondBean : dataBean.getSub_class()) {
                            // Sub-class rows keep the parent's cid but take their name, icon and
                            // jump settings from the sub-class.
                            CategoryLevel2 data = new CategoryLevel2();
                            data.setParentPosition(i);
                            data.setC_id(dataBean.getCid());
                            data.setItem_type(1);
                            data.setTitle(secondBean.getName());
                            data.setPic(secondBean.getIcon());
                            data.setJump_type(secondBean.getJump_type());
                            data.setJump_value(secondBean.getJump_value());
                            dataList.add(data);
                        }
                        //添加子表期
                        fragmentCategoryItem.setCategoryLevel2(dataList);
                        fragmentCategoryItems.add(fragmentCategoryItem);
                    }
                    // The content replaces the loading view only after every page is built, and
                    // then the tabs and pages receive their data.
                    linearLoading.setVisibility(View.GONE);
                    linearCategoryBase.setVisibility(View.VISIBLE);
                    showCategoryTabs(categoryLevel1s);
                    updateCategoryItems(fragmentCategoryItems);

                } else {
                    showErrorReload();
                }
            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Any request failure ends in the retry panel, which reruns the whole load.
                showErrorReload();
                LogUtil.info("IndexCategoryProFragment_call---HTTP_ERROR->" + "异常");
                LogUtil.error("IndexCategoryProFragment_call---HTTP_ERROR->" + throwable.toString());

                throwable.printStackTrace();
            }
        });
    }

    private void showErrorReload() {
        // The null check skips the panel once unbind has cleared the views. Each call sets a new
        // retry listener that replaces the last one, and a tap restarts loadCategories from its
        // loading state.
        if (linearErrorReload != null) {
            linearLoading.setVisibility(View.GONE);
            linearErrorReload.setVisibility(View.VISIBLE);
            btnErrorReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadCategories();
                }
            });
        }
    }

    /**
     * 更新分类数据
     */
    public void updateCategoryItems(List<CategoryLevel2Base> items) {
        // Does nothing before loadCategories has created an adapter; otherwise the adapter
        // receives the new page list.
        if (categoryAdapter != null)
        categoryAdapter.setData(items);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from scratch, replacing the adapter with a new empty
        // placeholder.
        loadCategories();
    }
}
