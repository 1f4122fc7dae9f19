/*
 * Shows a list of collected goods, with manage, select, invalid-item and delete controls, inside
 * an index tab. The fragment inflates fragment_index_collect, binds its views with ButterKnife,
 * and gives all list and panel work to a FavoritePresenter. The presenter reaches the views
 * through the FavoriteView getters. initData and onFragmentVisible both use the presenter and the
 * bound views, so initPresenter and the bind in onCreateView must run before either one. Each time
 * the tab becomes visible, the fragment reloads, prompts for login once per instance, and records
 * a page view.
 */
package com.calnovex.shoppingguide.page.index.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app807218.R;
import com.calnovex.shoppingguide.page.favorite.FavoriteView;
import com.calnovex.shoppingguide.page.favorite.presenter.FavoritePresenter;
import com.calnovex.shoppingguide.page.favorite.presenter.IFavoritePresenter;
import com.calnovex.shoppingguide.page.personal.login.UserLoginActivity;
import com.calnovex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.calnovex.shoppingguide.util.log.LogUtil;
import com.calnovex.shoppingguide.util.common.LoginChecker;
import com.calnovex.shoppingguide.util.track.PageTracker;

public class IndexCollectFragment extends BaseChildFragment implements
        View.OnClickListener,
        OnRefreshListener,
        FavoriteView {

    /**
     * This is null until initPresenter runs. initData, onFragmentVisible and onRefresh all
     * dereference it.
     */
    private IFavoritePresenter presenter;

    /**
     * createContentView replaces this with a new container each time it inflates the layout.
     */
    protected rx.subscriptions.CompositeSubscription loader;

    /**
     * initData overwrites this with an empty string before setting the title view, so this initial
     * value is never shown.
     */
    private String title = "Title";

    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;

    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    //管理面板
    @Bind(R.id.linear_collect_manage)
    LinearLayout linear_collect_manage;
    @Bind(R.id.tv_collect_manage)
    TextView tv_collect_manage;

    @Bind(R.id.linear_invalid_base)
    LinearLayout linear_invalid_base;
    @Bind(R.id.linear_invalid_cbx)
    LinearLayout linear_invalid_cbx;
    @Bind(R.id.checkbox_collect_invalid)
    CheckBox checkbox_collect_invalid;
    @Bind(R.id.tv_collect_invalid_remind)
    TextView tv_collect_invalid_remind;
    @Bind(R.id.tv_collect_invalid_bracket1)
    TextView tv_collect_invalid_bracket1;
    @Bind(R.id.tv_collect_invalid_num)
    TextView tv_collect_invalid_num;
    @Bind(R.id.tv_collect_invalid_bracket2)
    TextView tv_collect_invalid_bracket2;

    @Bind(R.id.linear_all_base)
    LinearLayout linear_all_base;
    @Bind(R.id.linear_all_cbx)
    LinearLayout linear_all_cbx;
    @Bind(R.id.checkbox_collect_all)
    CheckBox checkbox_collect_all;
    @Bind(R.id.tv_collect_all_remind)
    TextView tv_collect_all_remind;
    @Bind(R.id.tv_collect_all_bracket1)
    TextView tv_collect_all_bracket1;
    @Bind(R.id.tv_collect_all_num)
    TextView tv_collect_all_num;
    @Bind(R.id.tv_collect_all_bracket2)
    TextView tv_collect_all_bracket2;

    @Bind(R.id.linear_collect_delete)
    LinearLayout linear_collect_delete;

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

    //登录框
    @Bind(R.id.linear_not_login)
    LinearLayout linear_not_login;
    @Bind(R.id.btn_to_login)
    TextView btn_to_login;

    /**
     * The flag belongs to the instance, so the login prompt appears at most once per fragment
     * object. A new instance from newInstance starts unchecked again.
     */
    private boolean loginChecked = false;

    // Opens the login screen once if the user is not logged in
    private void checkLogin() {
        // Both branches set the flag, so the login state is read only on the first call. If the
        // user leaves the login screen without logging in, later visible events do not open it
        // again.
        if (!loginChecked) {
            if (!LoginChecker.isLoggedIn(getContext())) {
                Intent login = new Intent(getActivity(), UserLoginActivity.class);
                getActivity().startActivity(login);
                loginChecked = true;
            } else {
                loginChecked = true;
            }
        }
    }

    /**
     * The tag is stored under the key "tag". Nothing in this class reads the arguments back.
     */
    public static IndexCollectFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);//携带的参数
        IndexCollectFragment fragment = new IndexCollectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding the returned root fills every @Bind field. The getters and initData read these
        // fields, so they are null if the layout lacks an id.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Intents delivered to this fragment are ignored.
     */
    @Override
    public void handleIntent(Intent intent) {
    }


    @Override
    protected void lazyLoad() {
        // The body runs only when both base-class flags are set. initData sets isPrepared to true
        // just before it calls this method.
        if (isLazyLoadEnabled && isPrepared) {
            try {
                isLazyLoadEnabled = true;
            } catch (Exception e) {
                LogUtil.error("IndexFragments" + "-error-->" + e.toString());
            }
        }
    }

    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();
        if (isVisibleToUser) {
            // Each visible transition reloads with 70001, the same code that pull-to-refresh uses,
            // while initData uses 70002. The load starts before checkLogin, so it is issued even
            // when the user is logged out.
            presenter.loadData(70001);
            LogUtil.info("IndexPersonalFragment" + "-onVisible->");
            checkLogin();
            // The page is tracked with an empty name.
            PageTracker.track(getContext(), "");
        }
    }

    @Override
    protected void onFragmentInvisible() {
        super.onFragmentInvisible();
        // This only logs. Nothing is paused or cancelled when the tab becomes hidden.
        if (isVisibleToUser) {
            LogUtil.info("IndexPersonalFragment" + "-onInvisible->");
        }
    }

    @Override
    protected void initData() {
        isPrepared = true;
        // Registering here means pull-to-refresh only reaches onRefresh after initData has run.
        mSwipeToLoadLayout.setOnRefreshListener(this);

        title = "";
        tvGoodsListTitle.setText(title);

        // init is called before the first loadData, so the presenter is set up before any request.
        presenter.init();
        presenter.loadData(70002);

        lazyLoad();
    }

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup parent, Bundle saved) {
        // attachToRoot is false, so the inflated view is not added to parent here. It is returned
        // as the fragment's view instead.
        rootView = inflater.inflate(R.layout.fragment_index_collect, parent, false);
        loader = new rx.subscriptions.CompositeSubscription();
    }

    @Override
    public void initPresenter() {
        // The presenter receives this fragment as its FavoriteView, which is how it reaches the
        // views through the getters below.
        presenter = new FavoritePresenter(this);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Pull-to-refresh reuses the visible-tab load code rather than the 70002 code used for the
        // first load.
        presenter.loadData(70001);
    }

    @Override
    public CheckBox getCheckboxCollectAll() {
        // Like the other FavoriteView getters, this returns the bound field directly. After
        // onDestroyView it returns null.
        return checkbox_collect_all;
    }

    @Override
    public TextView getCollectManageText() {
        return tv_collect_manage;
    }

    @Override
    public TextView getCollectAllRemindText() {
        return tv_collect_all_remind;
    }

    @Override
    public LinearLayout getInvalidCheckboxLayout() {
        return linear_invalid_cbx;
    }

    @Override
    public TextView getCollectAllBracketLeft() {
        return tv_collect_all_bracket1;
    }

    @Override
    public TextView getCollectAllNumText() {
        return tv_collect_all_num;
    }

    @Override
    public TextView getCollectAllBracketRight() {
        return tv_collect_all_bracket2;
    }

    @Override
    public LinearLayout getCollectDeleteLayout() {
        return linear_collect_delete;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Fields are cleared after the base class has torn down the view, and only a later
        // onCreateView fills them again.
        ButterKnife.unbind(this);
    }

    /**
     * getActivity returns null once the fragment is detached, so callers must handle a null host.
     */
    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public RecyclerView getGoodsListView() {
        return recyclerGoodsList;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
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
    public TextView getLoadingMessageView() {
        return tvLoadingMessage;
    }

    @Override
    public LinearLayout getNotLoginLayout() {
        return linear_not_login;
    }

    @Override
    public LinearLayout getInvalidBaseLayout() {
        return linear_invalid_base;
    }

    @Override
    public CheckBox getInvalidCheckBox() {
        return checkbox_collect_invalid;
    }

    @Override
    public TextView getInvalidRemindText() {
        return tv_collect_invalid_remind;
    }

    @Override
    public TextView getInvalidBracketLeft() {
        return tv_collect_invalid_bracket1;
    }

    @Override
    public TextView getInvalidNumText() {
        return tv_collect_invalid_num;
    }

    @Override
    public TextView getInvalidBracketRight() {
        return tv_collect_invalid_bracket2;
    }

    @Override
    public LinearLayout getAllBaseLayout() {
        return linear_all_base;
    }

    @Override
    public LinearLayout getAllCheckboxLayout() {
        return linear_all_cbx;
    }

    @Override
    public LinearLayout getCollectManageLayout() {
        return linear_collect_manage;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume only log here. All loading is driven by the visibility callbacks.
        LogUtil.info("IndexPersonalFragment" + "-onPause->");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisibleToUser) {
        }
        LogUtil.info("IndexPersonalFragment" + "-onResume->");
    }
}
