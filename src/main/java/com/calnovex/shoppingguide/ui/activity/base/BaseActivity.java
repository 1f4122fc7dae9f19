/*
 * Drives each screen's creation in a fixed order: the intent and page tag first, then the
 * presenter hook before any content view exists, then the layout, ButterKnife binding, and the
 * view, listener, preparation and data hooks. Subclasses override only the hooks they need.
 */
package com.calnovex.shoppingguide.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Base of the screens: sets the content view from getLayoutId(), binds the views and calls the
 * set-up hooks in order.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set before every hook, so all of them can read the launching intent.
     */
    protected Intent intent;
    protected String pageTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        initPageTag();
        // Runs before setContentView, so presenters must not look up views here.
        initPresenter();
        setContentView(getLayoutId());
        // Binding needs the layout already set; hooks after this line can use bound views.
        ButterKnife.bind(this);
        initView(savedInstanceState);
        setupViews(savedInstanceState);
        initListeners();
        onPrepareViews();
        loadDataIfEmpty();
    }

    public abstract int getLayoutId();

    public void initPresenter() {
    }

    public void initView(Bundle savedInstanceState) {
    }

    public void setupViews(Bundle savedInstanceState) {
    }

    protected void initListeners() {
    }

    protected void onPrepareViews() {
    }

    protected void loadDataIfEmpty() {
    }

    protected void initPageTag() {
        pageTag = getClass().getSimpleName();
    }

    @Override
    public void onClick(View v) {
    }
}
