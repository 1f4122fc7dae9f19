/*
 * Sets the plain layout and lets PlainScreen give it the settings title; nothing is added to the
 * content area.
 */
package com.calnovex.shoppingguide.page.personal.setting;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.calnovex.shoppingguide.ui.activity.PlainScreen;
import com.dataoke.shoppingguide.app807218.R;

/**
 * Plain settings screen: a title bar with back.
 */
public class UserSettingNewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        PlainScreen.init(this, getString(R.string.personal_setting));
    }
}
