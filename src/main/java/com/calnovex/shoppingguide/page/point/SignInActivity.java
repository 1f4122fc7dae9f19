/*
 * Checks the signed-in user in with one API call and shows the outcome in two text views added to
 * the plain layout. The request runs on the io scheduler, and its result arrives on the main
 * thread. There, a non-zero status shows the server's message, a positive added count shows the
 * points gained, and zero or less shows the already-checked-in text. The total points go in the
 * second view.
 */
package com.calnovex.shoppingguide.page.point;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnovex.shoppingguide.net.ApiFactory;
import com.calnovex.shoppingguide.net.ApiResult;
import com.calnovex.shoppingguide.net.RequestParams;
import com.calnovex.shoppingguide.page.index.personal.bean.PersonalInfo;
import com.calnovex.shoppingguide.ui.activity.PlainScreen;
import com.calnovex.shoppingguide.util.common.LoginChecker;
import com.dataoke.shoppingguide.app807218.R;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Check-in screen: checks the signed-in user in through the API and shows the points.
 */
public class SignInActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        PlainScreen.init(this, getString(R.string.personal_sign_title));
        // Both views are added before the login check, so the not-logged-in prompt has a view to
        // show in.
        LinearLayout content = findViewById(R.id.linear_plain_content);
        TextView state = new TextView(this);
        TextView points = new TextView(this);
        content.addView(state);
        content.addView(points);
        // Without a login only the prompt is shown and no request is made.
        if (!LoginChecker.isLoggedIn(this)) {
            state.setText(R.string.personal_sign_login);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("", RequestParams.wrap("point/sign"));
        ApiFactory.create("http://mapi.example/").personalInfo(RequestParams.build(params, this))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ApiResult<PersonalInfo>>() {
            @Override
            public void call(ApiResult<PersonalInfo> r) {
                // A non-zero status shows the server message and leaves the points view blank.
                if (r.getStatus() != 0) {
                    state.setText(r.getMsg());
                    return;
                }
                PersonalInfo info = r.getData();
                // For example, added 5 shows the done text with 5, while added 0 shows the
                // already-checked-in text.
                state.setText(info.getAdded() > 0 ? getString(R.string.personal_sign_done, info.getAdded())
                        : getString(R.string.personal_sign_already));
                points.setText(getString(R.string.personal_sign_total, info.getPoints()));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                // A network or parsing failure shows the fixed failure text and leaves the points
                // view empty.
                state.setText(R.string.personal_sign_failed);
            }
        });
    }
}
