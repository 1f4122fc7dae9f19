/*
 * Runs the personal tab. init attaches the fixed click actions, and each of the three load methods
 * requests one route and fills its part of the view. Every request goes through request, which
 * runs on an IO thread, delivers on the main thread, passes on only status-0 data, and only logs
 * failures. Login state from LoginChecker decides what is shown: when logged out, the user part
 * falls back to defaults and the points part is hidden without any request.
 */
package com.calnovex.shoppingguide.page.index.personal.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.calnovex.shoppingguide.model.JumpBean;
import com.calnovex.shoppingguide.net.ApiFactory;
import com.calnovex.shoppingguide.net.ApiResult;
import com.calnovex.shoppingguide.net.ApiService;
import com.calnovex.shoppingguide.net.RequestParams;
import com.calnovex.shoppingguide.page.index.aindex.IndexActivity;
import com.calnovex.shoppingguide.page.index.personal.IndexPersonalView;
import com.calnovex.shoppingguide.page.index.personal.adapter.PersonalToolAdapter;
import com.calnovex.shoppingguide.page.index.personal.bean.PersonalInfo;
import com.calnovex.shoppingguide.page.index.personal.bean.PersonalTool;
import com.calnovex.shoppingguide.page.index.personal.bean.PersonalTools;
import com.calnovex.shoppingguide.page.personal.login.UserLoginActivity;
import com.calnovex.shoppingguide.page.point.MyOrderActivity;
import com.calnovex.shoppingguide.ui.widget.MyGridView;
import com.calnovex.shoppingguide.util.common.LoginChecker;
import com.calnovex.shoppingguide.util.intent.global.GlobalIntent;
import com.calnovex.shoppingguide.util.log.LogUtil;
import com.calnovex.shoppingguide.util.picload.PicLoader;
import com.dataoke.shoppingguide.app807218.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class IndexPersonalPresenterImpl implements IndexPersonalPresenter {
    /**
     * Origin passed with every jump from this tab.
     */
    private static final String FROM = "personal";
    private final IndexPersonalView view;

    public IndexPersonalPresenterImpl(IndexPersonalView view) {
        this.view = view;
    }

    @Override
    public void init() {
        Activity a = view.getHostActivity();
        view.getLoginRegisterView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the user is already logged in, this tap does nothing.
                if (!LoginChecker.isLoggedIn(a)) {
                    a.startActivity(new Intent(a, UserLoginActivity.class));
                }
            }
        });
        view.getSignBaseLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump(new JumpBean(5, "", a.getString(R.string.personal_sign_title)));
            }
        });
        view.getMyOrderLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user gets the login screen instead of the orders.
                a.startActivity(new Intent(a, LoginChecker.isLoggedIn(a) ? MyOrderActivity.class : UserLoginActivity.class));
            }
        });
        // The cast requires the host to be an IndexActivity; any other host throws
        // ClassCastException on tap.
        view.getCollectLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((IndexActivity) a).showTab(4);
            }
        });
        view.getFootprintLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag joins footprint- with the stored user id, read at tap time.
                jump(new JumpBean(1, "footprint-" + LoginChecker.getUserId(a), a.getString(R.string.personal_footprint)));
            }
        });
    }

    @Override
    public void loadUserInfo() {
        Activity a = view.getHostActivity();
        // When logged out, resets the name, avatar and sign state to defaults and sends no
        // request.
        if (!LoginChecker.isLoggedIn(a)) {
            view.getLoginRegisterView().setText(R.string.personal_login_register);
            view.getUserLogoView().setImageResource(R.drawable.personal_avatar);
            showSign(false, a.getString(R.string.personal_sign_go));
            return;
        }
        // Shows the stored name at once; the answer below replaces it with the server's name.
        view.getLoginRegisterView().setText(LoginChecker.getUserName(a));
        request(api().personalInfo(params("personal/user")), new Action1<PersonalInfo>() {
            @Override
            public void call(PersonalInfo info) {
                view.getLoginRegisterView().setText(info.getName());
                PicLoader.loadImage(a, info.getPic(), view.getUserLogoView());
                // Signed users see their streak days; otherwise the text shows the points a sign
                // would give. Each value is formatted into its own string resource.
                showSign(info.isSigned(), info.isSigned() ? a.getString(R.string.personal_signed_days, info.getSign_days())
                        : a.getString(R.string.personal_sign_points, info.getSign_points()));
            }
        });
    }

    @Override
    public void loadPointInfo() {
        boolean in = LoginChecker.isLoggedIn(view.getHostActivity());
        // The points section is hidden when logged out, and no request is made.
        view.getPointInfoLayout().setVisibility(in ? View.VISIBLE : View.GONE);
        if (!in) {
            return;
        }
        request(api().personalInfo(params("personal/points")), new Action1<PersonalInfo>() {
            @Override
            public void call(PersonalInfo info) {
                view.getPointNumView().setText(String.valueOf(info.getPoints()));
                view.getEstimateMonthView().setText(String.valueOf(info.getEstimate_month()));
                view.getEstimateTodayView().setText(String.valueOf(info.getEstimate_today()));
                // These listeners are replaced on each load and capture this answer's JumpBeans; a
                // null one leaves its tap inert.
                view.getModuleRulesLayout().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jump(info.getRules());
                    }
                });
                view.getModuleWithdrawLayout().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jump(info.getWithdraw());
                    }
                });
                view.getModuleStoreLayout().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jump(info.getStore());
                    }
                });
            }
        });
    }

    @Override
    public void loadTools() {
        // Sent whether or not the user is logged in.
        request(api().personalTools(params("personal/tools")), new Action1<PersonalTools>() {
            @Override
            public void call(PersonalTools tools) {
                showGrid(view.getTkToolsBaseLayout(), view.getTkToolsGrid(), tools.getTk_tools());
                showGrid(view.getActivityBaseLayout(), view.getActivityGrid(), tools.getActivity());
                showGrid(view.getToolsBaseLayout(), view.getToolsGrid(), tools.getTools());
            }
        });
    }

    /**
     * Shows one of the two sign layouts and writes remind into the text view of the one shown.
     */
    private void showSign(boolean signed, String remind) {
        view.getSignInLayout().setVisibility(signed ? View.VISIBLE : View.GONE);
        view.getNotSignRemindLayout().setVisibility(signed ? View.GONE : View.VISIBLE);
        (signed ? view.getSignRemindView() : view.getNotSignRemindView()).setText(remind);
    }

    private void showGrid(LinearLayout base, MyGridView grid, List<PersonalTool> items) {
        // A null or empty list hides the whole section; otherwise a new adapter and a new tap
        // handler are set.
        boolean empty = items == null || items.isEmpty();
        base.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (!empty) {
            grid.setAdapter(new PersonalToolAdapter(view.getHostActivity(), items));
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    jump(items.get(position).getJump());
                }
            });
        }
    }

    /**
     * Skips null, so a JumpBean missing from an answer does nothing when tapped.
     */
    private void jump(JumpBean jump) {
        if (jump != null) {
            GlobalIntent.handleJump(jump, FROM, view.getHostActivity());
        }
    }

    private ApiService api() {
        return ApiFactory.create("http://mapi.example/");
    }

    /**
     * Puts the wrapped route into a map and returns the string map that RequestParams.build makes
     * for the host activity.
     */
    private Map<String, String> params(String route) {
        Map<String, Object> map = new HashMap<>();
        map.put("", RequestParams.wrap(route));
        return RequestParams.build(map, view.getHostActivity());
    }

    private <T> void request(Observable<ApiResult<T>> call, Action1<T> ok) {
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ApiResult<T>>() {
            @Override
            public void call(ApiResult<T> result) {
                // A non-zero status is dropped without a log, and the callback is skipped when the
                // view returns no points layout.
                if (result.getStatus() == 0 && view.getPointInfoLayout() != null) {
                    ok.call(result.getData());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                // Failures are only logged; the view keeps what it showed.
                LogUtil.error("IndexPersonalPresenterImpl--" + e);
            }
        });
    }
}
