/*
 * Runs the shopping guide home screen: a tab strip over a paging view, a search bar, a sign-in
 * status area, a category pop-up grid, floating buttons and a network error panel. createRootView
 * inflates the layout and caches many views in static fields, and ButterKnife then fills the
 * annotated instance fields. initPresenter creates the shared HomeDataHolder, and initView wires
 * the listeners and asks that presenter to load data. All three of those steps must have run
 * before initView. The presenter reads views back through the IndexHomeView getters and the static
 * getters, while static helpers such as setCategoryPopVisible and handleBackKey act on whichever
 * views were cached last.
 */
package com.calnovex.shoppingguide.page.index.home1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cunoraz.gifview.library.GifView;
import com.dataoke.shoppingguide.app807218.R;
import com.calnovex.shoppingguide.aapush.bean.IntentDataBean;
import com.calnovex.shoppingguide.cache.state.StateStore;
import com.calnovex.shoppingguide.page.index.home1.presenter.HomeDataHolder;
import com.calnovex.shoppingguide.page.personal.login.UserLoginActivity;
import com.calnovex.shoppingguide.page.point.SignInActivity;
import com.calnovex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.calnovex.shoppingguide.ui.widget.HackyViewPager;
import com.calnovex.shoppingguide.ui.widget.MyGridView;
import com.calnovex.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.calnovex.shoppingguide.util.common.DensityUtil;
import com.calnovex.shoppingguide.util.log.LogUtil;
import com.calnovex.shoppingguide.util.common.LoginChecker;
import com.calnovex.shoppingguide.util.intent.IntentUtil;
import com.calnovex.shoppingguide.util.track.PageTracker;

/**
 * Implementing IndexHomeView lets HomeDataHolder reach this screen's views. As an OnClickListener
 * the fragment handles the search bar and sign-in area clicks that initView routes to onClick.
 */
public class IndexHomeNewFragment extends BaseChildFragment implements IndexHomeView, View.OnClickListener {

    /**
     * The annotated fields below are filled by ButterKnife.bind in onCreateView and set to null by
     * ButterKnife.unbind in onDestroyView, so they are usable only between those two calls.
     */
    @Bind(R.id.linear_index_home_search_base)
    LinearLayout linear_index_home_search_base;
    @Bind(R.id.tv_index_home_search_recommend)
    TextView tv_index_home_search_recommend;
    @Bind(R.id.relative_index_home_sign_base)
    RelativeLayout relative_index_home_sign_base;
    @Bind(R.id.linear_index_home_not_sign_base)
    LinearLayout linear_index_home_not_sign_base;
    @Bind(R.id.img_index_home_not_sign_pic)
    ImageView img_index_home_not_sign_pic;
    @Bind(R.id.tv_index_home_not_sign_remind)
    TextView tv_index_home_not_sign_remind;
    @Bind(R.id.linear_index_home_sign_base)
    LinearLayout linear_index_home_sign_base;
    @Bind(R.id.gf_index_home_sign_pic)
    GifView gf_index_home_sign_pic;
    @Bind(R.id.v_p_holder)
    View v_p_holder;
    @Bind(R.id.index_home_strategy_base)
    LinearLayout index_home_strategy_base;
    @Bind(R.id.linear_index_home_strategy_btn)
    LinearLayout linear_index_home_strategy_btn;
    @Bind(R.id.frame_index_home_tab_base)
    FrameLayout frame_index_home_tab_base;
    @Bind(R.id.tv_index_home_pick_fixation1)
    TextView tv_index_home_pick_fixation1;
    @Bind(R.id.tv_index_home_pick_fixation2)
    TextView tv_index_home_pick_fixation2;
    @Bind(R.id.tv_index_home_pick_fixation)
    TextView tv_index_home_pick_fixation;
    @Bind(R.id.linear_index_home_pick_fixation_base)
    LinearLayout linear_index_home_pick_fixation_base;
    @Bind(R.id.linear_index_home_category_pick_open)
    LinearLayout linear_index_home_category_pick_open;
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    @Bind(R.id.image_float_index_ad)
    ImageView imageFloatContent;

    //*************网络请求错误布局*************
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    /**
     * These static view references are assigned in createRootView and read by the static helpers
     * and getters. Each new root view overwrites them, and onDestroyView leaves them set.
     */
    private static View bacNorView;
    private static View bacNorView1;
    private static View bacNorView2;
    private static LinearLayout pickFixationBase1;
    private static LinearLayout pickFixationBase2;
    private static LinearLayout pickFixationBase3;
    private static LinearLayout pickFixationBase4;
    private static View bannerBacView;
    private static View snapTopLine;
    private static View snapBottomLine;
    private static LinearLayout strategyBase;
    /**
     * Being public and static, the pager can be reached without a fragment instance. onNewIntent,
     * selectTab and the category grid all move it.
     */
    public static HackyViewPager viewPager;
    private static LinearLayout categoryPopBase;
    private static MyGridView categoryGrid;
    private static View categoryPopClose;
    /**
     * tabLayout is the only non-bound view reference kept per instance. It is found in initView
     * after the indicator layout has been added to the frame.
     */
    private CustomTabLayout tabLayout;
    private static LinearLayout categoryPickRemind;
    private static ImageView categoryPickIcon;
    private static TextView floatNumCurrent;
    private static TextView floatNumTotal;
    private static LinearLayout floatNumLayout;
    private static LinearLayout floatToTopLayout;
    private static RelativeLayout floatBtnLayout;
    static LinearLayout dragFloatLayout;
    /**
     * Static so that refreshHome and the static pop-up helpers can use it. Each call to
     * initPresenter replaces it with a new holder bound to the latest fragment.
     */
    private static HomeDataHolder presenter;
    /**
     * Reset to false in onDestroyView.
     */
    public static boolean homeVisible = false;

    /**
     * Records the pop-up state for the open button: setCategoryPopVisible sets it to 1 on show. It
     * returns to 0 only when a pop-up that is on screen gets hidden.
     */
    private static int categoryState;// 0默认、1展开
    /**
     * Every setCategoryPopVisible call updates this flag, including a hide request when the pop-up
     * was already hidden.
     */
    public static boolean categoryPopShown = false;

    /**
     * Holds the most recently loaded show or dismiss animation for the category grid.
     */
    private static Animation alphaAnimation;

    /**
     * Called from onVisible and onInvisible, but only when it is not null.
     */
    private VisibilityListener visibilityListener;

    /**
     * Puts tag into the arguments Bundle rather than a field, so the value is restored when the
     * system recreates the fragment.
     */
    public static IndexHomeNewFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexHomeNewFragment fragment = new IndexHomeNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class produces the root view. Binding only after super.onCreateView returns
        // means none of the annotated fields are available inside that call.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        LogUtil.log("IndexTodayNewsFragment_onCreateView---->");
        return view;
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.log("IndexHomeNewFragment---onNewIntent--push--intent-->" + intent);
        // The intent is acted on only when both the source type extra and the serialized bean are
        // present; otherwise it is ignored.
        String intent_from_type = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentDataBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.log("IndexHomeNewFragment--onNewIntent-push-intent_from_type-->" + intent_from_type);
        if (intent_from_type != null && intentDataBean != null) {
            // For type 6, the pop-up closes and the presenter opens the bean's URL. For type 13,
            // the pager jumps to page 0 without animation and the whole intent goes to that page's
            // fragment. Any other type does nothing.
            switch (intentDataBean.getType()) {
                case 6:
                    String url = intentDataBean.getUrl();
                    setCategoryPopVisible(false);
                    presenter.openUrl(url);
                    break;
                case 13:
                    viewPager.setCurrentItem(0, false);
                    presenter.getTabFragment(0).onNewIntent(intent);
                    break;
            }
        }
    }

    /**
     * Returns true (consumed) for every key other than BACK, and for BACK when it closes an open
     * category pop-up. It returns false only for BACK while the pop-up is not shown. It reads
     * categoryPopBase directly, so createRootView must have run first.
     */
    public static boolean handleBackKey(int keyCode, KeyEvent event) {
        boolean consumed = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (categoryPopBase.isShown()) {
                setCategoryPopVisible(false);
            } else {
                consumed = false;
            }
        }
        return consumed;
    }


    @Override
    protected void initView() {
        // The indicator layout is inflated with the frame as parent for its layout params but not
        // attached, then added by hand, so the tab strip can be found inside the frame on the next
        // line.
        frame_index_home_tab_base.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_index_home_indicator_tab, frame_index_home_tab_base, false));
        tabLayout = (CustomTabLayout) frame_index_home_tab_base.findViewById(R.id.index_home_custom_tab);
        tabLayout.setTabTextSize(14f, 14f);
        // The scroll offset is the negative of 28dp converted to pixels through DensityUtil.
        int tabLayoutPadding = -DensityUtil.dip2px(28.0);
        tabLayout.setScrollOffset(tabLayoutPadding);

        //绑定数据
        presenter.refreshData();
        presenter.initTabs();
        presenter.initSignView();
        presenter.initFloatAd();

        linear_index_home_search_base.setOnClickListener(this);
        relative_index_home_sign_base.setOnClickListener(this);

        // Puts the pop-up toggle in its closed state, matching the hidden pop-up: default icon and
        // categoryState 0.
        categoryPickIcon.setBackgroundResource(R.drawable.icon_index_home_category_btn);
        categoryState = 0;
        // Tapping either the close strip or the pop-up background dismisses the pop-up.
        categoryPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCategoryPopVisible(false);
            }
        });

        categoryPopBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCategoryPopVisible(false);
            }
        });

        linear_index_home_category_pick_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click branches on categoryState. Each open calls bindCategoryGrid again, so
                // the presenter refills the grid every time.
                if (categoryState == 0) {
                    bindCategoryGrid();
                    setCategoryPopVisible(true);
                } else if (categoryState == 1) {
                    setCategoryPopVisible(false);
                    viewPager.setFocusable(false);
                }

            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page 0 keeps the tab text white and hides the extra background and third pick
                // bar (alpha 0). Any other page switches the text to color_white_70 and shows both
                // (alpha 1).
                if (position == 0) {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white));
                    setBacNorAlpha(0f);
                } else {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white_70));
                    setBacNorAlpha(1f);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //******************吸附模块点击
        linear_index_home_pick_fixation_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolls the tab strip back to its start, then closes the pop-up and
                // smooth-scrolls the pager to page 0.
                tabLayout.scrollTo(0, 0);
                selectTab(0);
            }
        });

        gf_index_home_sign_pic.setGifResource(R.drawable.icon_index_home_sign_gif);

        bindNetErrorSettings();
    }

    @Override
    protected void createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each view is cached in a static field as soon as the layout exists. The two alpha calls
        // come after the views they touch are found; called earlier, they would hit null
        // references and their try blocks would silently swallow the failure.
        rootView = inflater.inflate(R.layout.fragment_index_home_new, container, false);
        bannerBacView = rootView.findViewById(R.id.v_home_all_bac_banner);
        bacNorView = rootView.findViewById(R.id.v_home_all_bac_nor);
        bacNorView1 = rootView.findViewById(R.id.v_home_all_bac_nor1);
        bacNorView2 = rootView.findViewById(R.id.v_home_all_bac_nor2);
        pickFixationBase1 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base1);
        pickFixationBase2 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base2);
        pickFixationBase3 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base3);
        pickFixationBase4 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base4);
        setBacNorAlpha(0f);
        setPickFixationAlpha(0f);
        snapTopLine = rootView.findViewById(R.id.index_home_line_snap_top);
        snapBottomLine = rootView.findViewById(R.id.index_home_line_snap_bottom);
        // strategyBase shares its id with the bound index_home_strategy_base, so after binding
        // both name the same view.
        strategyBase = (LinearLayout) rootView.findViewById(R.id.index_home_strategy_base);
        categoryPopBase = (LinearLayout) rootView.findViewById(R.id.index_home_category_pop_base);
        categoryGrid = (MyGridView) rootView.findViewById(R.id.index_home_grid_pop_category);
        categoryPopClose = rootView.findViewById(R.id.index_home_v_pop_close);
        viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);
        categoryPickRemind = (LinearLayout) rootView.findViewById(R.id.linear_index_home_category_pick_remind);
        categoryPickIcon = (ImageView) rootView.findViewById(R.id.img_index_home_category_pick_pic);
        floatNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        floatNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        floatNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtnLayout = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        dragFloatLayout = (LinearLayout) rootView.findViewById(R.id.drag_float_view_index_ad);
    }

    @Override
    public void initPresenter() {
        // Replaces the static presenter that all static helpers share.
        presenter = new HomeDataHolder(this);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Each time the page becomes visible it is tracked, with an empty page name.
        PageTracker.track(getContext(), "");
        try {
            // Exceptions from the presenter are swallowed, so the listener call below still runs.
            presenter.onPageVisible();
        } catch (Exception ignored) {
        }
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
        // isPrepared comes from the base class and here only gates a log line.
        if (isPrepared) {
            LogUtil.log("IndexTodayNewsFragment_onInvisible--END-->tab_today");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log("IndexTodayNewsFragment_onResume---->");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the ButterKnife fields are cleared. The static views, presenter and categoryState
        // keep their values.
        ButterKnife.unbind(this);
        StateStore.save("-1");
        homeVisible = false;
        LogUtil.log("IndexTodayNewsFragment_onDestroyView---->");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View view) {
        // Only the search bar and sign-in area are given this listener in initView, so any other
        // id falls through.
        switch (view.getId()) {
            //搜索栏
            case R.id.linear_index_home_search_base:
                onSearchClick();
                break;
            //签到状态栏
            case R.id.relative_index_home_sign_base:
                onSignClick();
                break;
        }
    }

    /**
     * Closes the category pop-up before the presenter navigates to search.
     */
    private void onSearchClick() {
        setCategoryPopVisible(false);
        presenter.toSearch();
    }

    private void onSignClick() {
        setCategoryPopVisible(false);
        // A logged-in user goes to SignInActivity and anyone else to UserLoginActivity, both
        // started from hostActivity.
        if (LoginChecker.isLoggedIn(getContext())) {
            Intent intent = new Intent(getContext(), SignInActivity.class);
            hostActivity.startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), UserLoginActivity.class);
            hostActivity.startActivity(intent);
        }
    }

    /**
     * These static getters return null until createRootView has run, and after that they return
     * views from the latest root view.
     */
    public static View getBannerBacView() {
        return bannerBacView;
    }

    public static View getBacNorView() {
        return bacNorView;
    }

    public static View getPickFixationView1() {
        return pickFixationBase1;
    }

    public static View getPickFixationView2() {
        return pickFixationBase2;
    }

    public static View getSnapTopView() {
        return snapTopLine;
    }

    public static View getSnapBottomView() {
        return snapBottomLine;
    }

    public static View getStrategyBaseView() {
        return strategyBase;
    }

    public static LinearLayout getDragFloatLayout() {
        return dragFloatLayout;
    }

    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static TextView getFloatNumCurrentView() {
        return floatNumCurrent;
    }

    public static TextView getFloatNumTotalView() {
        return floatNumTotal;
    }

    public static LinearLayout getFloatNumLayout() {
        return floatNumLayout;
    }

    public static LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    /**
     * presenter is dereferenced directly, so initPresenter must have run at least once.
     */
    public static void refreshHome() {
        //刷新数据
        presenter.refreshData();
    }

    /**
     * These IndexHomeView getters hand views to HomeDataHolder. The ones backed by bound fields
     * return null after onDestroyView.
     */
    @Override
    public RelativeLayout getSignLayout() {
        return relative_index_home_sign_base;
    }

    @Override
    public LinearLayout getNotSignLayout() {
        return linear_index_home_not_sign_base;
    }

    /**
     * getSignLayout returns the clickable outer sign area, while getNotSignLayout and this getter
     * return the two inner layouts inside it.
     */
    @Override
    public LinearLayout getSignInfoLayout() {
        return linear_index_home_sign_base;
    }

    @Override
    public TextView getSearchRecommendView() {
        return tv_index_home_search_recommend;
    }

    @Override
    public LinearLayout getFloatCloseLayout() {
        return linearFloatClose;
    }

    @Override
    public ImageView getFloatImageView() {
        return imageFloatContent;
    }

    @Override
    public View getPlaceholderView() {
        return v_p_holder;
    }

    /**
     * Returns the statically cached view, which is the same view as the bound
     * index_home_strategy_base.
     */
    @Override
    public LinearLayout getStrategyLayout() {
        return strategyBase;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    /**
     * hostActivity comes from the base class. Because the static setCategoryPopVisible also reads
     * it, it must be a static field.
     */
    @Override
    public Activity getHostActivity() {
        return hostActivity;
    }

    @Override
    public LinearLayout getStrategyButton() {
        return linear_index_home_strategy_btn;
    }

    /**
     * Static so that handleBackKey can call it. Showing sets the fourth pick bar to alpha 1, swaps
     * the icon, fades the grid in, shows the remind bar, sets categoryState to 1 and hides both
     * float views. Hiding always resets the icon, but the rest runs only when isShown is true.
     * Because isShown also checks ancestors, hiding while the whole page is off screen changes
     * just the flag and the icon.
     */
    private static void setCategoryPopVisible(boolean
                                                      visible) {
        categoryPopShown = visible;
        if (visible) {
            setPickFixationAlpha(1f);
            categoryPickIcon.setBackgroundResource(R.drawable.icon_index_home_category_close);
            categoryPopBase.setVisibility(View.VISIBLE);
            alphaAnimation = AnimationUtils.loadAnimation(hostActivity, R.anim.anim_pop_rdgp_show);
            categoryGrid.startAnimation(alphaAnimation);
            categoryPickRemind.setVisibility(View.VISIBLE);
            categoryState = 1;
            floatBtnLayout.setVisibility(View.GONE);
            dragFloatLayout.setVisibility(View.GONE);
        } else {
            categoryPickIcon.setBackgroundResource(R.drawable.icon_index_home_category_btn);
            if (categoryPopBase.isShown()) {
                setPickFixationAlpha(0f);
                // Hiding restores only the drag float layout; floatBtnLayout stays GONE after the
                // pop-up closes.
                dragFloatLayout.setVisibility(View.VISIBLE);
                alphaAnimation = AnimationUtils.loadAnimation(hostActivity, R.anim.anim_pop_rdgp_dismiss);
                categoryGrid.startAnimation(alphaAnimation);
                // The listener is attached after startAnimation. The remind bar goes away when the
                // fade begins, and the pop-up becomes GONE only at its end, so the fade remains
                // visible.
                alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        categoryPickRemind.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        categoryPopClose.setClickable(true);
                        categoryPopBase.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                categoryState = 0;
            }
        }
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    /**
     * Closes the pop-up first, then smooth-scrolls the pager to index.
     */
    private void selectTab(int index) {
        setCategoryPopVisible(false);
        viewPager.setCurrentItem(index, true);
    }

    @Override
    public LinearLayout getNetErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getDragFloatView() {
        return dragFloatLayout;
    }

    /**
     * An alpha of exactly 1 shows the views and exactly 0 sets them GONE. Any other value changes
     * only alpha: with 0.5, visibility stays as it was and both views get alpha 0.5. Exceptions,
     * such as null views before createRootView, are swallowed.
     */
    private static void setBacNorAlpha(float alpha) {
        try {
            if (alpha == 1f) {
                bacNorView1.setVisibility(View.VISIBLE);
                pickFixationBase3.setVisibility(View.VISIBLE);
            } else if (alpha == 0f) {
                bacNorView1.setVisibility(View.GONE);
                pickFixationBase3.setVisibility(View.GONE);
            }
            bacNorView1.setAlpha(alpha);
            pickFixationBase3.setAlpha(alpha);
        } catch (Exception ignored) {
        }
    }

    /**
     * Follows the same rules as setBacNorAlpha, applied to the second background and the fourth
     * pick bar. setCategoryPopVisible passes 1 on show and 0 on hide.
     */
    private static void setPickFixationAlpha(float alpha) {
        try {
            if (alpha == 1f) {
                bacNorView2.setVisibility(View.VISIBLE);
                pickFixationBase4.setVisibility(View.VISIBLE);
            } else if (alpha == 0f) {
                bacNorView2.setVisibility(View.GONE);
                pickFixationBase4.setVisibility(View.GONE);
            }
            bacNorView2.setAlpha(alpha);
            pickFixationBase4.setAlpha(alpha);
        } catch (Exception ignored) {
        }
    }

    @Override
    public MyGridView getCategoryGridView() {
        return categoryGrid;
    }

    /**
     * The presenter fills the grid, and a tapped position is used directly as the pager page. Grid
     * item i therefore has to match page i.
     */
    private void bindCategoryGrid() {
        presenter.initCategoryGrid();
        categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectTab(i);
                //隐藏浮动选项
                floatBtnLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Called from initView. The settings link opens the system network settings screen.
     */
    public void bindNetErrorSettings() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //进入系统网络设置界面
                IntentUtil.goNetSetting(getActivity());
            }
        });
    }

    /**
     * The listener receives true from onVisible and false from onInvisible.
     */
    public interface VisibilityListener {
        void onVisibilityChanged(boolean isVisible);
    }

}
