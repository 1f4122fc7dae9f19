package com.calnovex.shoppingguide.page.index.personal;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnovex.shoppingguide.ui.widget.MyGridView;

/**
 * 首页-个人详情接口
 */
public interface IndexPersonalView {

    /**
     * 获得宿主Activity
     */
    Activity getHostActivity();

    /**
     * 获取用户logo
     */
    ImageView getUserLogoView();

    /**
     * 获取注册-登录
     */
    TextView getLoginRegisterView();

    /**
     * 签到布局（包含签到和不签到）
     */
    RelativeLayout getSignBaseLayout();

    /**
     * 签到布局
     */
    LinearLayout getSignInLayout();

    /**
     * 签到提醒
     */
    TextView getSignRemindView();

    /**
     * 不签到布局
     */
    LinearLayout getNotSignRemindLayout();

    /**
     * 不签到提醒
     */
    TextView getNotSignRemindView();

    /**
     * 积分信息布局
     */
    LinearLayout getPointInfoLayout();

    /**
     * 积分数量
     */
    TextView getPointNumView();

    /**
     * 本月预估
     */
    TextView getEstimateMonthView();

    /**
     * 积分规则
     */
    LinearLayout getModuleRulesLayout();

    /**
     * 积分提现
     */
    LinearLayout getModuleWithdrawLayout();

    /**
     * 积分店铺
     */
    LinearLayout getModuleStoreLayout();

    /**
     * 今日预估
     */
    TextView getEstimateTodayView();

    /**
     * 商品状态布局
     */
    LinearLayout getGoodsStatusLayout();

    /**
     * 我的订单
     */
    LinearLayout getMyOrderLayout();

    /**
     * 我的收藏
     */
    LinearLayout getCollectLayout();

    /**
     * 我的足迹
     */
    LinearLayout getFootprintLayout();

    /**
     * 淘客工具基础布局
     */
    LinearLayout getTkToolsBaseLayout();

    /**
     * 淘客工具
     */
    MyGridView getTkToolsGrid();

    /**
     * 活动中心基础布局
     */
    LinearLayout getActivityBaseLayout();

    /**
     * 活动中心
     */
    MyGridView getActivityGrid();

    /**
     * 常用工具基础布局
     */
    LinearLayout getToolsBaseLayout();

    /**
     * 常用工具
     */
    MyGridView getToolsGrid();
}
