/*
 * Base for pages in a ViewPager, where the pager's user-visible hint decides when a page counts as
 * shown. onCreate reads the arguments, onCreateView runs inflation hooks that must set rootView,
 * and onViewCreated runs the set-up hooks, then onVisible if the page is already visible.
 * setUserVisibleHint ignores changes until the view is initialized. A page made visible before its
 * view exists therefore gets only onVisible from onViewCreated, without lazyLoad or loadData.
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

/**
 * Base of the pages inside a tab's ViewPager: the pager's visible hint drives the shown hooks.
 * Subclasses bind their views after onCreateView returns, so the set-up hooks run in onViewCreated.
 */
public abstract class BaseFragment extends Fragment {
    protected View rootView;
    protected Activity mActivity, pageActivity, activity;
    protected boolean isVisible, isFragmentVisible, isPrepared, viewReady, isInitialized, loaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = pageActivity = activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
        // onBundleReady is called only when arguments exist.
        if (getArguments() != null) onBundleReady(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initPresenter();
        inflateViews(inflater, container, savedInstanceState);
        inflateLayout(inflater, container, savedInstanceState);
        createView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The hint is read here because the pager may have set it before the view existed.
        isVisible = isFragmentVisible = getUserVisibleHint();
        initRecycler();
        initEvents();
        initView();
        onViewReady();
        isInitialized = true;
        if (isVisible) onVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isFragmentVisible = isVisibleToUser;
        // Until the view is initialized, only the flags are updated and no hooks run.
        if (!isInitialized) return;
        if (isVisibleToUser) {
            onVisible();
            lazyLoad();
            loadData();
        } else {
            onInvisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so that hint changes are ignored until onViewCreated runs again for a new view.
        isInitialized = isPrepared = false;
    }

    public void onNewIntent(Intent intent) {
    }

    public void initPresenter() {
    }

    protected void inflateViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void initRecycler() {
    }

    protected void initEvents() {
    }

    protected void initView() {
    }

    protected void onViewReady() {
    }

    protected void readArguments() {
    }

    public void onBundleReady(Bundle bundle) {
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    protected void lazyLoad() {
    }

    protected void loadData() {
    }
}
