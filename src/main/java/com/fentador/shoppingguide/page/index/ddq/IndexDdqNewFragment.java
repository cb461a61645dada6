/*
 * Parent page of the rush-buy section. It inflates a layout holding a tab indicator, a view pager,
 * an app bar and a floating button, and it hands its views to IndexDdqPresenterImpl, which loads
 * the rounds. Loading waits until isVisibleToUser and isPrepared are both true. onPageInit sets
 * isPrepared after hooking the app bar listener and then calls loadDataIfReady. The floating
 * button views, coordinator, app bar and scroll offset live in static fields so the
 * IndexDdqNewListFragment pages can reach them. initViews fills those fields and onDestroyView
 * nulls them, so they hold views only between those two calls.
 */
package com.fentador.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app716408.R;
import com.fentador.shoppingguide.page.index.ddq.presenter.IndexDdqPresenter;
import com.fentador.shoppingguide.page.index.ddq.presenter.IndexDdqPresenterImpl;
import com.fentador.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.fentador.shoppingguide.ui.widget.HackyViewPager;
import com.fentador.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.fentador.shoppingguide.util.common.LogUtil;
import com.fentador.shoppingguide.util.track.PageTrackUtils;

/**
 * 首页 - 抢购
 */

public class IndexDdqNewFragment
        extends BaseChildFragment
  implements IndexDdqView{

    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    @Bind(R.id.recycler_indicator)
    RecyclerIndicatorView recIndicator;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    /**
     * Static so that list pages can read these views through the static getters. Only the views of
     * the most recent initViews are held, because each call overwrites them.
     */
    private static RelativeLayout floatBtnLayout;    //浮动按钮父容器
    private static LinearLayout floatBtnNumLayout;  // 浮动按钮显示计数容器
    private static LinearLayout floatBtnToTopLayout;    //  浮动按钮回顶部容器
    private static TextView floatBtnNumCurrent; //  浮动按钮显示的当前计数
    private static TextView floatBtnNumTotal;   //  浮动按钮显示的总计
    public static CoordinatorLayout coordinatorLayout;
    /**
     * Public because the list page's touch listener calls setExpanded on it directly.
     */
    public static AppBarLayout appBarLayout;
    /**
     * Last vertical offset reported by the app bar. It is 0 when the bar is fully expanded and
     * negative once the bar has collapsed; for example, a bar scrolled up by 120 px reports -120.
     * List pages read it to decide whether a downward drag should expand the bar or allow refresh.
     */
    public static int scrollOffset = 0;
    private IndexDdqPresenter presenter;


    /**
     * True for every key except Back. The event argument is never consulted.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    public static LinearLayout getFloatBtnNumLayout() {
        return floatBtnNumLayout;
    }
    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }
    public static LinearLayout getFloatBtnToTopLayout() {
        return floatBtnToTopLayout;
    }
    public static CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }
    public static AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    public static IndexDdqNewFragment newInstance(String tag){
        Bundle args = new Bundle();
        args.putString( "tag", tag);
        IndexDdqNewFragment fragment = new IndexDdqNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorButton() {
        return btnErrorReload;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                  ViewGroup container,
                  Bundle savedInstanceState) {
        return super.onCreateView(inflater,container,savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    protected void onPageInit() {
        // Requires appBarLayout to have been filled by initViews first. The listener keeps
        // scrollOffset current for the list pages' touch handling.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                scrollOffset = verticalOffset;
            }
        });
        // Marks the views ready and tries a load right away. If the page is not visible yet,
        // loadDataIfReady returns early and a later call has to start the load.
        isPrepared =true;
        loadDataIfReady();
    }

    @Override
    public void initPresenter() {
        presenter = new IndexDdqPresenterImpl(this);
    }

    @Override
    protected void loadDataIfReady() {
        // Both flags must hold. For example, a page that is visible but not prepared returns here
        // without loading.
        if (!isVisibleToUser || !isPrepared)
            return;
        try {
            // Rounds load only while the pager has no adapter, so later visibility changes do not
            // reload a pager that is already filled.
            if (viewpager.getAdapter() == null && viewpager != null) {
                presenter.loadRounds();
            }
        } catch (Exception e) {
            LogUtil.error("IndexFragments-error-->" + e.toString());
        }
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is not attached to the container and is kept in rootView. The static
        // floating-button and app-bar views are looked up from it immediately.
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new, container, false);
        floatBtnLayout = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        floatBtnNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatBtnToTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        floatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    protected void trackPageView() {
        super.trackPageView();
        // After the base tracking, reports this page with an empty page name.
        PageTrackUtils.trackPage(getContext(),"");
    }

    @Override
    protected void onPageResume() {
        super.onPageResume();
        if (isPageShown){
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the ButterKnife fields and then nulls every static view, so the class keeps no
        // destroyed view reachable. A list page that calls the static getters after this gets
        // null.
        ButterKnife.unbind(this);
        floatBtnLayout = null;
        floatBtnNumLayout = floatBtnToTopLayout = null;
        floatBtnNumCurrent = floatBtnNumTotal = null;
        coordinatorLayout = null;
        appBarLayout = null;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public FragmentManager getHostFragmentManager() {
        // Returns the child fragment manager, so anything the presenter adds through it is nested
        // under this fragment and follows its lifecycle.
        return getChildFragmentManager();
    }

    @Override
    public RelativeLayout getTabBackground() {
        return relativeTabBac;
    }

    @Override
    public RecyclerIndicatorView getIndicatorView() {
        return recIndicator;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }
}
