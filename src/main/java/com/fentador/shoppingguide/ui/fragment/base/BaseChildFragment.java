/*
 * Base for home-screen tabs that are shown and hidden rather than paged. onCreate calls the
 * presenter hooks, and onCreateView runs a fixed series of hooks in which a subclass must set
 * rootView before ButterKnife binds it. setPageVisible turns resume, pause and hide changes into
 * onVisible or onInvisible. onVisible runs its load hooks on every showing, but onFirstVisible
 * only until isDataLoaded is set at the end of the first showing.
 */
package com.fentador.shoppingguide.ui.fragment.base;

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
 * 首页各 Tab 的基类：创建时建 presenter；建视图时填充 rootView、绑定控件、初始化；
 * 显示 / 隐藏（切换 Tab、页面恢复 / 暂停）时回调 onVisible / onInvisible 并懒加载。
 */
public abstract class BaseChildFragment extends Fragment {
    /**
     * Static, so it holds the activity attached most recently for every instance of every
     * subclass.
     */
    public static Activity activity;
    protected View rootView;
    protected boolean isVisibleToUser;
    protected boolean isPrepared;
    protected boolean isViewCreated;
    protected boolean isViewInitialized;
    protected boolean isDataLoaded;
    protected boolean isPageShown;
    protected boolean canLoadData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        createPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // One of these four hooks must assign rootView, since ButterKnife binds to it and it is
        // returned as the fragment's view.
        inflateView(inflater, container, savedInstanceState);
        initViews(inflater, container, savedInstanceState);
        initContentView(inflater, container, savedInstanceState);
        initView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        initViews();
        onPageInit();
        initData();
        // Set only after every hook has run, so both read false during setup.
        isPrepared = true;
        isViewInitialized = true;
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeFragment();
        onResumeView();
        // A hidden fragment stays invisible on resume; onHiddenChanged shows it later.
        if (!isHidden()) {
            setPageVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        onPauseView();
        if (!isHidden()) {
            setPageVisible(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide changes before resume are not applied here; onResume sets visibility from isHidden
        // once resumed.
        if (isResumed()) {
            setPageVisible(!hidden);
        }
    }

    private void setPageVisible(boolean visible) {
        // The three flags always move together with visibility.
        isVisibleToUser = visible;
        isPageShown = visible;
        canLoadData = visible;
        if (visible) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    protected void onVisible() {
        // isDataLoaded turns true only at the end of the first onVisible, so onFirstVisible runs
        // just on that first showing.
        if (!isDataLoaded) {
            onFirstVisible();
        }
        // These hooks run in this order on every showing; a subclass overrides whichever fits.
        loadDataIfReady();
        lazyLoad();
        tryLoadData();
        refreshData();
        onPageShown();
        trackPageView();
        onPageResume();
        // Set last, so the hooks above still see false during the first showing.
        isDataLoaded = true;
    }

    protected void onInvisible() {
        onPageHidden();
    }

    public String getPageName() {
        // No arguments gives ""; arguments without "tag" give null from Bundle.getString.
        return getArguments() == null ? "" : getArguments().getString("tag");
    }

    public void onNewIntent(Intent intent) {
        handleIntent(intent);
    }

    public void handleIntent(Intent intent) {
    }

    public void initPresenter() {
    }

    public void createPresenter() {
    }

    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void initViews() {
    }

    protected void onPageInit() {
    }

    protected void initData() {
    }

    protected void onFirstVisible() {
    }

    protected void loadDataIfReady() {
    }

    protected void lazyLoad() {
    }

    protected void tryLoadData() {
    }

    protected void refreshData() {
    }

    protected void onPageShown() {
    }

    protected void onPageHidden() {
    }

    protected void trackPageView() {
    }

    protected void onPageResume() {
    }

    public void onResumeFragment() {
    }

    public void onResumeView() {
    }

    public void onPauseView() {
    }
}
