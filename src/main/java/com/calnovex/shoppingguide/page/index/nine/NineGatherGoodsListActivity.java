/*
 * Shows a titled, refreshable list of goods; the title and a tag arrive as intent extras. The
 * activity owns the bound widgets and hands them to GatherGoodsPresenterImpl through the
 * GatherGoodsView getters. The first load runs in loadDataIfEmpty only while the list has no
 * adapter, and pull-to-refresh calls the same loadData with a different code.
 */
package com.calnovex.shoppingguide.page.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app807218.R;
import com.calnovex.shoppingguide.page.index.nine.presenter.GatherGoodsPresenter;
import com.calnovex.shoppingguide.page.index.nine.presenter.GatherGoodsPresenterImpl;
import com.calnovex.shoppingguide.ui.activity.base.BaseActivity;
import com.calnovex.shoppingguide.util.intent.IntentUtil;

/**
 * Describe: 商品集合列表页
 */
public class NineGatherGoodsListActivity extends BaseActivity implements
        OnRefreshListener, GatherGoodsView {
    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;
    private GatherGoodsPresenter presenter;

    /**
     * A default that initView replaces with the intent_title extra, even when that extra is absent
     * and the value is null.
     */
    private String title = "Title";


    @Override
    public void initView(Bundle savedInstanceState) {
        title = intent.getStringExtra("intent_title");
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // The activity itself is the click listener; onClick below finishes the activity for this
        // id.
        linearLeftBack.setOnClickListener(this);
        tvGoodsListTitle.setText(title);
        setNetSettingClickListener();
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    /**
     * Returning this lets the presenter use the view as its Activity.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public RecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }


    @Override
    public void onRefresh() {
        // Refresh passes 70001, while the first load in loadDataIfEmpty passes 70002; both go
        // through the same presenter method.
        presenter.loadData(70001);
    }

    @Override
    public RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    @Override
    public LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    @Override
    public TextView getFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    @Override
    public TextView getFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }

    @Override
    public LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nine_gather_goods_list;
    }

    @Override
    public void initPresenter() {
        presenter = new GatherGoodsPresenterImpl(this);
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }


    @Override
    protected void loadDataIfEmpty() {
        // Once the list has an adapter, a second call starts no new load; prepareList always runs
        // before loadData.
        if (recyclerGoodsList.getAdapter() == null) {
            presenter.prepareList();
            presenter.loadData(70002);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_left_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initPageTag() {
        // Prefixes the intent_tag extra with an underscore: a tag "sale" gives "_sale", and a
        // missing extra gives "_null" through string concatenation.
        pageTag = "_" + intent.getStringExtra("intent_tag");
    }

    @Override
    public TextView getTvLoadingMessage() {
        return tvLoadingMessage;
    }

    /**
     * Uses the bound tvNetErrorGoNetSetting, so it must run after binding. The click passes this
     * activity to IntentUtil.goNetSetting.
     */
    public void setNetSettingClickListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.goNetSetting(NineGatherGoodsListActivity.this);
            }
        });
    }
}
