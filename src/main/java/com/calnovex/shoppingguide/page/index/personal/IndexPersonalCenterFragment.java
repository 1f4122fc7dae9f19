/*
 * Personal-center tab of the home screen: the fragment inflates its layout, binds the views, and
 * gives an IndexPersonalPresenter access to them through the IndexPersonalView getters, while it
 * wires only the settings row and the title-bar update on scroll itself. createPresenter has to
 * run before initView, because initView calls presenter.init() without a null check. When the
 * fragment is showing, refreshData asks the presenter to load user info, points and tools, then
 * calls PageTracker.track. ButterKnife.bind in onCreateView sets the view fields and
 * ButterKnife.unbind in onDestroyView clears them, so the getters return usable views only between
 * those two calls.
 */
package com.calnovex.shoppingguide.page.index.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app807218.R;
import com.calnovex.shoppingguide.page.index.personal.presenter.IndexPersonalPresenter;
import com.calnovex.shoppingguide.page.index.personal.presenter.IndexPersonalPresenterImpl;
import com.calnovex.shoppingguide.page.personal.setting.UserSettingNewActivity;
import com.calnovex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.calnovex.shoppingguide.ui.widget.MyGridView;
import com.calnovex.shoppingguide.ui.widget.NotifyingScrollView;
import com.calnovex.shoppingguide.util.TitleBarAlphaHelper;
import com.calnovex.shoppingguide.util.track.PageTracker;

/**
 * 首页-个人详情-容器Fragment
 */
public class IndexPersonalCenterFragment extends BaseChildFragment
        implements View.OnClickListener, IndexPersonalView {
    /**
     * Assigned only in createPresenter; initView dereferences it directly, while refreshData skips
     * the loads when it is still null.
     */
    private IndexPersonalPresenter presenter;
    // 标题栏布局
    @Bind(R.id.linear_personal_title_base)
    LinearLayout linear_personal_title_base;
    // 跳转用户设置
    @Bind(R.id.linear_personal_to_setting)
    LinearLayout linear_personal_to_setting;
    // 整体滚动布局
    @Bind(R.id.scroll_personal)
    NotifyingScrollView scrollPersonal;
    // 用户信息
    // 用户头像
    @Bind(R.id.img_personal_user_logo)
    ImageView img_personal_user_logo;
    // 用户昵称/注册-登录
    @Bind(R.id.tv_personal_login_register)
    TextView tv_personal_login_register;
    // 签到布局（包含签到和不签到）
    @Bind(R.id.relative_sign_base)
    RelativeLayout relative_sign_base;
    // 签到布局
    @Bind(R.id.linear_personal_sign_in)
    LinearLayout linear_personal_sign_in;
    // 签到提示文案
    @Bind(R.id.tv_sign_remind)
    TextView tv_sign_remind;
    // 不签到布局
    @Bind(R.id.linear_not_sign_remind)
    LinearLayout linear_not_sign_remind;
    // 不签到提示文案
    @Bind(R.id.tv_not_sign_remind)
    TextView tv_not_sign_remind;
    // 我的积分
    // 积分信息布局
    @Bind(R.id.linear_personal_point_info)
    LinearLayout linear_personal_point_info;
    // 模块-我的积分-积分规则
    @Bind(R.id.linear_personal_module_point_info_rules)
    LinearLayout linear_personal_module_point_info_rules;
    // 模块-我的积分-当前积分数量
    @Bind(R.id.tv_personal_module_point_info_num)
    TextView tv_personal_module_point_info_num;
    // 模块-我的积分-积分提现
    @Bind(R.id.linear_personal_module_point_info_withdraw)
    LinearLayout linear_personal_module_point_info_withdraw;
    // 模块-我的积分-积分店铺
    @Bind(R.id.linear_personal_module_point_info_store)
    LinearLayout linear_personal_module_point_info_store;
    // 模块-我的积分-本月预估积分数量
    @Bind(R.id.tv_personal_module_point_info_estimate_this_month)
    TextView tv_personal_module_point_info_estimate_this_month;
    // 模块-我的积分-今日预估积分数量
    @Bind(R.id.tv_personal_module_point_info_estimate_today)
    TextView tv_personal_module_point_info_estimate_today;
    // 商品状态布局
    @Bind(R.id.linear_personal_goods_status)
    LinearLayout linear_personal_goods_status;
    // 功能区
    // 我的订单
    @Bind(R.id.linear_to_my_order)
    LinearLayout linear_to_my_order;
    // 我的收藏
    @Bind(R.id.linear_to_collect)
    LinearLayout linear_to_collect;
    // 我的足迹
    @Bind(R.id.linear_to_footprint)
    LinearLayout linear_to_footprint;
    // 淘客工具-基础布局
    @Bind(R.id.linear_personal_center_tk_tools_base)
    LinearLayout linear_personal_center_tk_tools_base;
    // 淘客工具-Grid
    @Bind(R.id.grid_personal_center_tk_tools)
    MyGridView grid_personal_center_tk_tools;
    // 活动中心-基础布局
    @Bind(R.id.linear_personal_center_activity_base)
    LinearLayout linear_personal_center_activity_base;
    // 活动中心-Grid
    @Bind(R.id.grid_personal_center_activity)
    MyGridView grid_personal_center_activity;
    // 常用工具-基础布局
    @Bind(R.id.linear_personal_center_tools_base)
    LinearLayout linear_personal_center_tools_base;
    // 常用工具-Grid
    @Bind(R.id.grid_personal_center_tools)
    MyGridView grid_personal_center_tools;

    /**
     * 返回键时返回false，其余按键返回true
     */
    public static boolean isBackKey(int keyCode, KeyEvent event) {
        // 捕获 Back
        boolean isBackKey = false;
        // Every key code other than KEYCODE_BACK reaches default, e.g. KEYCODE_MENU yields true
        // and KEYCODE_BACK yields false; the KeyEvent argument plays no part in the result.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                isBackKey = false;
                break;
            default:
                isBackKey = true;
        }
        return isBackKey;
    }

    /**
     * 设置滚动监听
     */
    private void setupScrollListener() {
        // Needs scrollPersonal to be bound already, so it must run after ButterKnife.bind. Only
        // vertical offsets are passed on: t is the new top and oldt the previous one, so scrolling
        // from 0 to 120 gives the helper t=120 and oldt=0 together with the title bar layout.
        scrollPersonal
                .setOnScrollChangedListener(
                        new NotifyingScrollView.OnScrollChangedListener() {
                            @Override
                            public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
                                TitleBarAlphaHelper.updateTitleAlpha(getContext(), t, oldt, linear_personal_title_base);
                            }
                        });
    }

    // 打开设置页面
    private void openUserSetting() {
        // getActivity() is dereferenced without a check, so this expects the fragment to be
        // attached; onClick on the settings row is its only caller here.
        Intent intent = new Intent(getActivity(),
                UserSettingNewActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * 返回IndexPersonalCenterFragment实例
     */
    public static IndexPersonalCenterFragment newInstance(String tag) {
        // The tag goes into the argument Bundle under the "tag" key before the fragment is
        // attached; nothing in this class reads it back.
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexPersonalCenterFragment fragment = new IndexPersonalCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each getter returns its bound field directly with no null check, so the result is a live
     * view only between onCreateView and onDestroyView.
     */
    @Override
    public LinearLayout getActivityBaseLayout() {
        return linear_personal_center_activity_base;
    }

    @Override
    public MyGridView getActivityGrid() {
        return grid_personal_center_activity;
    }

    @Override
    public Activity getHostActivity() {
        // Returns the activity field of the base class rather than calling getActivity().
        return activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base onCreateView supplies the root view, and binding runs on it immediately; since
        // every lookup is required, all view fields are non-null once this returns normally.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    protected void ensureLoaded() {
        // Does anything only when both isVisible and isPrepared are true; initView sets isPrepared
        // right before calling this.
        if (isVisible && isPrepared) {
            try {
                isVisible = true;
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        // isShowing gates both the loads and the tracking call; the loads go out in the order user
        // info, points, tools, and are skipped, while tracking still runs, if presenter has not
        // been created yet.
        if (isShowing) {
            if (presenter != null) {
                presenter.loadUserInfo();
                presenter.loadPointInfo();
                presenter.loadTools();
            }
            PageTracker.track(getContext(), "");
        }
    }

    @Override
    public LinearLayout getPointInfoLayout() {
        return linear_personal_point_info;
    }

    @Override
    public TextView getPointNumView() {
        return tv_personal_module_point_info_num;
    }

    @Override
    public TextView getEstimateMonthView() {
        return tv_personal_module_point_info_estimate_this_month;
    }

    @Override
    protected void onPauseState() {
        super.onPauseState();
        if (isShowing) {

        }
    }

    @Override
    public LinearLayout getToolsBaseLayout() {
        return linear_personal_center_tools_base;
    }

    @Override
    public MyGridView getToolsGrid() {
        return grid_personal_center_tools;
    }

    @Override
    public ImageView getUserLogoView() {
        return img_personal_user_logo;
    }

    @Override
    protected void initView() {
        // The settings row is the only view registered with this listener here, which is why
        // onClick handles just that id.
        linear_personal_to_setting.setOnClickListener(this);

        presenter.init();
        // 设置滚动监听
        setupScrollListener();

        // isPrepared has to be set before ensureLoaded is called, otherwise its check cannot pass
        // on this call.
        isPrepared = true;
        ensureLoaded();
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container
            , Bundle savedInstanceState) {
        // attachToRoot is false, so the inflated tree is stored in the inherited rootView field
        // and is not added to container here.
        rootView = inflater.inflate(R.layout.fragment_index_personal_center, container, false);
    }

    @Override
    public void createPresenter() {
        // Hands this fragment over as the IndexPersonalView, so the presenter reaches the screen
        // only through the getters in this class.
        presenter = new IndexPersonalPresenterImpl(this);
    }

    @Override
    public TextView getLoginRegisterView() {
        return tv_personal_login_register;
    }

    @Override
    public RelativeLayout getSignBaseLayout() {
        return relative_sign_base;
    }

    @Override
    public TextView getSignRemindView() {
        return tv_sign_remind;
    }

    @Override
    public void onDestroyView() {
        // super runs first, then unbind nulls every view field; any getter called after this point
        // returns null.
        super.onDestroyView();
        // 解绑Fragment
        ButterKnife.unbind(this);
    }

    @Override
    public LinearLayout getSignInLayout() {
        return linear_personal_sign_in;
    }

    @Override
    public LinearLayout getNotSignRemindLayout() {
        return linear_not_sign_remind;
    }

    @Override
    public TextView getNotSignRemindView() {
        return tv_not_sign_remind;
    }

    @Override
    public LinearLayout getModuleRulesLayout() {
        return linear_personal_module_point_info_rules;
    }

    @Override
    public LinearLayout getModuleWithdrawLayout() {
        return linear_personal_module_point_info_withdraw;
    }

    @Override
    public void onClick(View view) {
        // Ids other than the settings row fall through without any action.
        switch (view.getId()) {
            case R.id.linear_personal_to_setting:
                openUserSetting();
                break;
        }
    }

    @Override
    public LinearLayout getModuleStoreLayout() {
        return linear_personal_module_point_info_store;
    }

    @Override
    public TextView getEstimateTodayView() {
        return tv_personal_module_point_info_estimate_today;
    }

    @Override
    public void onResumeFragment() {
        super.onResumeFragment();
    }

    @Override
    public LinearLayout getGoodsStatusLayout() {
        return linear_personal_goods_status;
    }

    @Override
    public void onPauseFragment() {
        super.onPauseFragment();
        if (isShowing) {

        }
    }

    @Override
    public LinearLayout getMyOrderLayout() {
        return linear_to_my_order;
    }

    @Override
    public LinearLayout getCollectLayout() {
        return linear_to_collect;
    }

    @Override
    public LinearLayout getFootprintLayout() {
        return linear_to_footprint;
    }

    @Override
    public LinearLayout getTkToolsBaseLayout() {
        return linear_personal_center_tk_tools_base;
    }

    @Override
    public MyGridView getTkToolsGrid() {
        return grid_personal_center_tk_tools;
    }
}
