/*
 * Shows the plain layout with a fixed title and one fixed line of text added to its content
 * container; no sign-in happens here.
 */
package com.calnovex.shoppingguide.page.personal.login;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnovex.shoppingguide.ui.activity.PlainScreen;
import com.calnovex.shoppingguide.ui.activity.base.BaseActivity;
import com.dataoke.shoppingguide.app807218.R;

/**
 * Stand-in for the sign-in service, which is not rebuilt here: a plain screen that says so.
 */
public class UserLoginActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        PlainScreen.init(this, "登录");
        // The text view is built in code and appended to linear_plain_content, which
        // activity_plain must contain.
        TextView text = new TextView(this);
        text.setText("登录由账号服务提供，此处不可用");
        ((LinearLayout) findViewById(R.id.linear_plain_content)).addView(text);
    }
}
