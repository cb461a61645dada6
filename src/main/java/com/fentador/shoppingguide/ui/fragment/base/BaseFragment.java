/*
 * Base for ViewPager pages that load their first data only while they are the page shown.
 * setUserVisibleHint records visibility and, when the fragment is also resumed, calls
 * loadFirstPage and onPageResume. onCreateView calls initViews, which must set rootView, before
 * binding to it, and onResume and onPause keep isPageShown in step. The hint can arrive many
 * times, so loadFirstPage has to tolerate repeat calls.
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
 * ViewPager 中各页的基类：页面对用户可见时（isVisibleToUser）才加载第一页数据。
 */
public abstract class BaseFragment extends Fragment {
    protected Activity activity;
    protected View rootView;
    protected boolean isVisibleToUser;
    protected boolean isPrepared;
    protected boolean isPageShown;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initViews(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        initRecycler();
        onPageInit();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // A hint that arrives before the fragment is resumed loads nothing here; the subclass has
        // to start its load once its views are ready.
        isPageShown = isVisibleToUser && isResumed();
        if (isPageShown) {
            loadFirstPage();
            onPageResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Follows the last hint on resume, but does not load.
        isPageShown = isVisibleToUser;
        onPageResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        isPageShown = false;
    }

    public void onNewIntent(Intent intent) {
    }

    public void initPresenter() {
    }

    protected abstract void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void initRecycler() {
    }

    protected void onPageInit() {
    }

    protected void loadFirstPage() {
    }

    protected void onPageResume() {
    }
}
