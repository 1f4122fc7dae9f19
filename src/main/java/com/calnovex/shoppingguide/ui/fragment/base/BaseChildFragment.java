/*
 * Base for tabs that the host shows and hides. onCreateView runs the presenter and inflation
 * hooks, one of which must set rootView before ButterKnife binds it. onViewCreated runs the set-up
 * hooks and marks the tab shown unless the framework has hidden it. setShown flips every
 * visibility flag together and calls the shown or hidden hooks in a fixed order. It is reached
 * from onViewCreated, onHiddenChanged, and onResume after a pause. All hooks are empty here.
 */
package com.calnovex.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of the tabs of IndexActivity: inflates through the subclass's hook, binds the views, and
 * calls the shown/hidden hooks when the tab is shown or hidden.
 */
public abstract class BaseChildFragment extends Fragment {
    /**
     * Static, so all instances share it; each attach overwrites it with that fragment's activity.
     */
    protected static Activity hostActivity;
    protected View rootView;
    protected Activity mActivity;
    protected Activity activity;
    /**
     * These flags always hold the same value, and only setShown changes them.
     */
    protected boolean isVisible, isFragmentVisible, isVisibleToUser, isPageVisible, isShowing;
    /**
     * Start as hidden until setShown runs.
     */
    protected boolean isHidden = true, isPageHidden = true;
    /**
     * isPrepared becomes true only after all of onViewCreated's set-up hooks have run.
     */
    protected boolean isViewCreated, isPrepared;
    public boolean needRefresh;
    protected boolean isLazyLoadEnabled = true;
    /**
     * Set on the first pause and never cleared.
     */
    private boolean paused;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = activity = hostActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initPresenter();
        createPresenter();
        initView(inflater, container, savedInstanceState);
        inflateViews(inflater, container, savedInstanceState);
        createContentView(inflater, container, savedInstanceState);
        createRootView(inflater, container, savedInstanceState);
        inflateLayout(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        initListeners();
        onFirstVisible();
        initData();
        initView();
        initViews();
        isPrepared = true;
        // isHidden() is the framework's hidden state, not the isHidden field, which is still true
        // at this point.
        if (!isHidden()) setShown(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Changes before the view exists are ignored; onViewCreated checks the hidden state
        // itself.
        if (rootView != null) setShown(!hidden);
    }

    /**
     * Coming back from another screen shows the tab again.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Only a tab marked shown reacts to resume.
        if (!isShowing) return;
        onResumeFragment();
        // Since paused stays true, every resume after the first pause reruns the full set of shown
        // hooks.
        if (paused) setShown(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Set even when the tab is not showing, so a later resume of a shown tab still counts as
        // coming back.
        paused = true;
        if (isShowing) {
            onPauseState();
            onPauseFragment();
        }
    }

    private void setShown(boolean shown) {
        // All visibility flags come from the one value, so they cannot disagree.
        isVisible = isFragmentVisible = isVisibleToUser = isPageVisible = isShowing = shown;
        isHidden = isPageHidden = !shown;
        if (shown) {
            onVisible();
            trackPageShow();
            refreshPage();
            onFragmentVisible();
            onPageShow();
            loadData();
            lazyLoad();
            loadInitialData();
            ensureLoaded();
            refreshData();
            // Cleared after the hooks, so they can still read whether a refresh was asked for.
            needRefresh = false;
        } else {
            onHidden();
            onInvisible();
            onFragmentInvisible();
            onPageHide();
        }
    }

    public Object getPageTag() {
        // With no arguments the tag is the class's simple name; arguments without a "tag" string
        // give null.
        return getArguments() == null ? getClass().getSimpleName() : getArguments().getString("tag");
    }

    public void onNewIntent(Intent intent) {
        // Subclasses handle new intents by overriding handleIntent.
        handleIntent(intent);
    }

    public void handleIntent(Intent intent) {
    }

    public void initPresenter() {
    }

    public void createPresenter() {
    }

    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void inflateViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void createContentView(LayoutInflater inflater, ViewGroup parent, Bundle saved) {
    }

    protected void createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void initListeners() {
    }

    protected void onFirstVisible() {
    }

    protected void initData() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void loadData() {
    }

    protected void lazyLoad() {
    }

    protected void loadInitialData() {
    }

    protected void ensureLoaded() {
    }

    protected void onVisible() {
    }

    protected void onHidden() {
    }

    protected void trackPageShow() {
    }

    protected void refreshPage() {
    }

    protected void onFragmentVisible() {
    }

    protected void onFragmentInvisible() {
    }

    protected void onInvisible() {
    }

    protected void onPageShow() {
    }

    protected void onPageHide() {
    }

    protected void refreshData() {
    }

    protected void onPauseState() {
    }

    public void onResumeFragment() {
    }

    public void onPauseFragment() {
    }
}
