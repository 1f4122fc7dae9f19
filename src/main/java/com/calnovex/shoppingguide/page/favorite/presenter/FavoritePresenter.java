/*
 * Drives the favorites screen through the FavoriteView widgets. init must run before loadData; it
 * wires the list, the floating buttons and every click, and loadData fetches the list and toggles
 * the login, loading and error layouts. FavoriteGoodsAdapter owns the items and selection, and its
 * change callback runs updatePanel, so the panel always follows the adapter. Manage mode is
 * mirrored in this class's field and in the adapter through setManage. Deleting sends the selected
 * ids and removes them locally only when the server answers status 0.
 */
package com.calnovex.shoppingguide.page.favorite.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calnovex.shoppingguide.net.ApiFactory;
import com.calnovex.shoppingguide.net.ApiResult;
import com.calnovex.shoppingguide.net.RequestParams;
import com.calnovex.shoppingguide.page.favorite.FavoriteView;
import com.calnovex.shoppingguide.page.favorite.adapter.FavoriteGoodsAdapter;
import com.calnovex.shoppingguide.page.favorite.bean.FavoriteGoods;
import com.calnovex.shoppingguide.page.personal.login.UserLoginActivity;
import com.calnovex.shoppingguide.util.common.LoginChecker;
import com.calnovex.shoppingguide.util.intent.IntentUtil;
import com.calnovex.shoppingguide.util.recycler.FloatBtnHelper;
import com.dataoke.shoppingguide.app807218.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FavoritePresenter implements IFavoritePresenter {
    /**
     * Passed to FloatBtnHelper.update as the page size; the list request itself sends no paging.
     */
    private static final int PAGE_SIZE = 5;
    private final FavoriteView view;
    private Activity activity;
    private FavoriteGoodsAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Mirrors the adapter's manage flag so the toggle knows which way to flip.
     */
    private boolean manage;
    /**
     * The list request in flight, kept so the next load can cancel it.
     */
    private Subscription loading;

    public FavoritePresenter(FavoriteView view) {
        this.view = view;
    }

    @Override
    public void init() {
        // The activity is taken here rather than in the constructor, so the view must be ready
        // when init is called.
        activity = view.getHostActivity();
        // The adapter calls back after every data or selection change, which keeps the panel in
        // step.
        adapter = new FavoriteGoodsAdapter(activity, new Runnable() {
            @Override
            public void run() {
                updatePanel();
            }
        });
        final RecyclerView rv = view.getGoodsListView();
        layoutManager = new LinearLayoutManager(activity);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
        // The floating buttons are looked up under the refresh layout's parent, so they must live
        // in that same parent view.
        View root = (View) view.getSwipeToLoadLayout().getParent();
        final LinearLayout num = root.findViewById(R.id.linear_float_btn_num);
        final TextView current = root.findViewById(R.id.tv_float_btn_num_current);
        final TextView total = root.findViewById(R.id.tv_float_btn_num_total);
        final LinearLayout toTop = root.findViewById(R.id.linear_float_btn_to_top);
        FloatBtnHelper.bindToTop(toTop, rv, null);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Recomputed on every scroll from the last visible position and the current item
                // count.
                FloatBtnHelper.update(layoutManager.findLastVisibleItemPosition(), adapter.getItemCount(),
                        PAGE_SIZE, num, current, total, toTop);
            }
        });
        view.getNotLoginLayout().findViewById(R.id.btn_to_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, UserLoginActivity.class));
            }
        });
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes 70002, the one type for which loadData shows the full loading layout.
                loadData(70002);
            }
        });
        view.getErrorReloadLayout().findViewById(R.id.tv_net_error_go_net_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.goNetSetting(activity);
            }
        });
        view.getCollectManageText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the mode, which also clears the selection in the adapter.
                setManage(!manage);
            }
        });
        bindSelectBox(view.getInvalidBaseLayout(), view.getInvalidCheckBox(), FavoriteGoodsAdapter.SELECT_INVALID);
        bindSelectBox(view.getAllBaseLayout(), view.getCheckboxCollectAll(), FavoriteGoodsAdapter.SELECT_ALL);
        view.getCollectDeleteLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelected();
            }
        });
    }

    /**
     * The box and its row share one action. A row click forwards to the box, and a CheckBox has
     * already toggled its checked state when its click listener runs, so checked applies the mode
     * and unchecked clears.
     */
    private void bindSelectBox(LinearLayout base, final CheckBox box, final int mode) {
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, checking the invalid box selects only invalid goods, and the
                // adapter's callback then sets both boxes from the real selection.
                adapter.select(box.isChecked() ? mode : FavoriteGoodsAdapter.SELECT_NONE);
            }
        });
        base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                box.performClick();
            }
        });
    }

    private void setManage(boolean manage) {
        this.manage = manage;
        // The label flips between two fixed strings to show which action the next tap takes.
        view.getCollectManageText().setText(manage ? "完成" : "管理");
        view.getCollectManageLayout().setVisibility(manage ? View.VISIBLE : View.GONE);
        // The adapter clears its selection on a mode change, which also refreshes the panel.
        adapter.setManage(manage);
    }

    /**
     * Runs on every adapter change. For example, 3 items with the 1 invalid item selected show
     * counts 1 and 3, check the invalid box and leave select-all unchecked.
     */
    private void updatePanel() {
        int invalid = adapter.getInvalidCount();
        view.getInvalidBaseLayout().setVisibility(invalid > 0 ? View.VISIBLE : View.GONE);
        view.getInvalidNumText().setText(String.valueOf(invalid));
        view.getCollectAllNumText().setText(String.valueOf(adapter.getItemCount()));
        // setChecked does not fire the boxes' click listeners, so this never loops back into
        // select.
        view.getInvalidCheckBox().setChecked(adapter.isInvalidSelected());
        view.getCheckboxCollectAll().setChecked(adapter.isAllSelected());
    }

    @Override
    public void loadData(int type) {
        boolean signedIn = LoginChecker.isLoggedIn(activity);
        view.getNotLoginLayout().setVisibility(signedIn ? View.GONE : View.VISIBLE);
        view.getCollectManageText().setVisibility(signedIn ? View.VISIBLE : View.GONE);
        // Any earlier request is cancelled first so an older reply can't overwrite newer state.
        if (loading != null) {
            loading.unsubscribe();
        }
        // Signed out: leave manage mode, clear the list and stop both spinners without sending a
        // request.
        if (!signedIn) {
            setManage(false);
            adapter.setData(null);
            finishLoading();
            return;
        }
        // Other types rely on the pull-to-refresh spinner, which finishLoading also stops.
        if (type == 70002) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("", RequestParams.wrap("favorite/list"));
        loading = ApiFactory.create("http://mapi.example/").favoriteList(RequestParams.build(params, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResult<List<FavoriteGoods>>>() {
                    @Override
                    public void call(ApiResult<List<FavoriteGoods>> result) {
                        // Skips the reply if the view no longer supplies its loading layout.
                        if (view.getLoadingLayout() == null) return;
                        finishLoading();
                        // Status 0 fills the list; any other status shows the error layout and
                        // keeps the old items.
                        boolean ok = result.getStatus() == 0;
                        view.getErrorReloadLayout().setVisibility(ok ? View.GONE : View.VISIBLE);
                        if (ok) {
                            adapter.setData(result.getData());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // A failed request keeps the old items and shows the error layout with its
                        // retry button.
                        if (view.getLoadingLayout() == null) return;
                        finishLoading();
                        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Hides the loading layout and stops the refresh spinner, whichever of the two started the
     * load.
     */
    private void finishLoading() {
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getSwipeToLoadLayout().setRefreshing(false);
    }

    private void deleteSelected() {
        // The ids are captured before the request, so the same ids are removed locally even if the
        // selection changes meanwhile.
        final List<String> ids = adapter.getSelectedIds();
        if (ids.isEmpty()) {
            toast("请选择要删除的宝贝");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("", RequestParams.wrap("favorite/delete"));
        // Sent as one comma-separated value, e.g. ids a and b become "a,b".
        params.put("ids", TextUtils.join(",", ids));
        // This subscription is not stored in loading, so a reload does not cancel a delete that is
        // in flight.
        ApiFactory.create("http://mapi.example/").favoriteDelete(RequestParams.build(params, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResult<Integer>>() {
                    @Override
                    public void call(ApiResult<Integer> result) {
                        if (result.getStatus() == 0) {
                            // Local removal happens only after status 0, and remove also clears
                            // the selection.
                            adapter.remove(ids);
                        } else {
                            toast(result.getMsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        toast("删除失败，请检查网络");
                    }
                });
    }

    private void toast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
