/*
 * Home-page fragment that shows a top navigation list, a tab strip and a view pager, plus loading
 * and network-error panels, and leaves the data work to `IndexNinePresenter`. The presenter
 * reaches every view through the `IndexNineView` getters. `initContentView` inflates the layout
 * and stores the swipe, coordinator and app bar views in static fields. `initViews` relies on
 * those fields and on `rootView` being set: it adds the tab indicator, wires refresh and the
 * floating buttons, tracks the app bar offset, then triggers `lazyLoad`. The static view fields
 * are shared by every instance and are cleared in `onDestroyView`.
 */
package com.fentador.shoppingguide.page.index.nine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app716408.R;
import com.fentador.shoppingguide.page.index.nine.presenter.IndexNinePresenter;
import com.fentador.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.fentador.shoppingguide.ui.widget.HackyViewPager;
import com.fentador.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.fentador.shoppingguide.util.common.DimenUtil;
import com.fentador.shoppingguide.util.common.LogUtil;
import com.fentador.shoppingguide.util.network.NetworkSettingUtil;
import com.fentador.shoppingguide.util.track.PageTrackUtils;
import com.dtk.lib_base.entity.IntentDataBean;

public class IndexNineNewFragment extends BaseChildFragment implements View.OnClickListener,
        OnRefreshListener, IndexNineView {

    /**
     * These seven fields are filled by the generated ViewBinder and nulled by its `unbind`.
     */
    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation;
    @Bind(R.id.tab)
    FrameLayout indicatorBase;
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
     * Being static, these hold the views of whichever instance last ran `initContentView`, and
     * they stay null once `onDestroyView` has run.
     */
    public static SwipeToLoadLayout swipeToLoadLayout;
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;
    private static RelativeLayout floatBtnLayout;
    private static LinearLayout floatNumLayout;
    private static LinearLayout floatToTopLayout;
    private static TextView floatNumCurrentText;
    private static TextView floatNumTotalText;
    /**
     * Set from a push intent in `onNewIntent`; `jumpPending` is raised and lowered within that
     * same call, so it reads false afterwards.
     */
    private String jumpUrl = "";
    private boolean jumpPending = false;
    private CustomTabLayout tabLayout;
    private LinearLayout topBaseLayout; // 顶部UI背景

    private IndexNinePresenter presenter;

    /**
     * Last app bar offset. It is 0 when the bar is fully expanded and negative as the bar scrolls
     * up, for example -120 when 120 px are hidden.
     */
    public static int verticalOffset = 0; // AppBar纵向移动


    /**
     * Returns false only for the back key code; the event argument is not read.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) { // 返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return true;
    }

    /**
     * These static getters return null until `initViews` has run and again after `onDestroyView`.
     */
    public static LinearLayout getFloatNumLayout() {
        return floatNumLayout;
    }

    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    /**
     * The tag is stored in the arguments Bundle under "tag", so Android keeps it when the fragment
     * is recreated.
     */
    public static IndexNineNewFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexNineNewFragment fragment = new IndexNineNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * A jump happens only when both the "INTENT_FROM_TYPE" string and the "intentBean" extra are
     * present. The URL is taken from the bean and handed straight to the presenter, so
     * `createPresenter` must already have run.
     */
    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.log("IndexNineNewFragment---onNewIntent--push--intent-->" + intent);
        String intent_from_type = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean itb = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.log("IndexNineNewFragment--onNewIntent-push-intent_from_type-->" + intent_from_type);
        if (intent_from_type != null && itb != null) {
            jumpUrl = itb.getUrl();
            jumpPending = true;
            LogUtil.log("IndexNineNewFragment--onNewIntent-push-jumpPage-->" + jumpUrl);
            if (jumpPending) {
                presenter.jumpToPage(jumpUrl);
                jumpPending = false;
            }
        }
    }

    @Override
    public void onResumeFragment() {
        super.onResumeFragment();
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    /**
     * Inflating with attachToRoot false and then calling `addView` puts the tab layout inside
     * `indicatorBase`, where `findViewById` can then locate the `CustomTabLayout`.
     */
    @Override
    protected void initViews() {
        indicatorBase.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_tab_nine_new, indicatorBase, false));
        // 初始化 Indicator
        tabLayout = (CustomTabLayout) indicatorBase.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(14f, 14f);
        tabLayout.setScrollOffset(5);
        swipeToLoadLayout.setOnRefreshListener(this);
        // Refresh starts disabled; the offset listener below turns it on only while the app bar is
        // fully expanded.
        swipeToLoadLayout.setRefreshEnabled(false);

        // 悬浮按钮设置
        floatBtnLayout = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        floatNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatNumCurrentText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        floatNumTotalText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        //获取AppBar偏移量
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                verticalOffset = offset;
                // An offset of 0 (expanded) enables pull-to-refresh, and -1 or lower disables it.
                // This way a downward drag refreshes only from the very top of the page.
                if (verticalOffset >= 0) {
                    swipeToLoadLayout.setRefreshEnabled(true);
                } else {
                    swipeToLoadLayout.setRefreshEnabled(false);
                }

            }
        });

        // `lazyLoad` checks this flag, so it has to be set before the call that follows.
        isViewCreated = true;
        lazyLoad();
        bindNetErrorListener();
    }

    @Override
    public void createPresenter() {
        presenter = new IndexNinePresenter(this);
    }

    /**
     * Only the "go to network settings" text is wired here, to open the system network settings.
     * The reload button is just exposed through `getErrorReloadButton`.
     */
    public void bindNetErrorListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkSettingUtil.openNetworkSetting(getActivity());
            }
        });
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    /**
     * Loads only when the page is visible and its views exist. Once the pager has an adapter,
     * later visibility changes do not start another load. Any exception from the presenter is
     * logged and swallowed.
     */
    @Override
    protected void lazyLoad() {
        //要让Fragment明白什么时候该去加载数据，
        // 也就是说当改Fragment不可见的时候，
        // 我们就不用去加载数据，反之才去加载。
        if (isVisibleToUser && isViewCreated) {
            try {
                if (viewpager.getAdapter() == null) {
                    presenter.loadData(70002);
                }
            } catch (Exception e) {
                LogUtil.error("IndexNineNewFragment-lazyLoad-error-->" + e.toString());
            }
        }
    }

    /**
     * Runs before `initViews`, which uses `rootView` and the static views stored here.
     */
    @Override
    protected void initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_nine_new, container, false);

        topBaseLayout = (LinearLayout) rootView.findViewById(R.id.index_nine_top_base);
        // Top padding equals the status bar height, so the top UI starts below it; a 72 px status
        // bar gives 72 px of padding.
        int px = DimenUtil.getStatusBarHeight();
        topBaseLayout.setPadding(0, px, 0, 0);

        swipeToLoadLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    protected void onPageShown() {
        super.onPageShown();
        // Records the page start under `getPageName()`, with an empty second argument.
        PageTrackUtils.trackPageStart(getPageName(), "");
    }

    /*
     * 当页面隐藏时回调
     */

    @Override
    protected void onPageHidden() {
        super.onPageHidden();
        if (isDataLoaded) {
        }
    }

    /**
     * `ButterKnife.unbind` clears the bound fields. The static views are nulled by hand so they do
     * not keep this destroyed view tree alive, and after this the static getters return null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        swipeToLoadLayout = null;
        coordinatorLayout = null;
        appBarLayout = null;
        floatBtnLayout = null;
        floatNumLayout = floatToTopLayout = null;
        floatNumCurrentText = floatNumTotalText = null;
    }

    /**
     * Returns the child fragment manager, so fragments created through it are nested in this
     * fragment's lifecycle.
     */
    @Override
    public FragmentManager getSupportFragmentManager() {
        return getChildFragmentManager();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return swipeToLoadLayout;
    }

    @Override
    public RecyclerView getNavigationRecycler() {
        return recyclerNineNewNavigation;
    }

    /**
     * Pull-to-refresh fires only while enabled, which the offset listener limits to the fully
     * expanded app bar.
     */
    @Override
    public void onRefresh() {
        presenter.refreshData();
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    @Override
    public FrameLayout getIndicatorBase() {
        return indicatorBase;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public void onResumeView() {
        super.onResumeView();
    }

    @Override
    public void onPauseView() {
        super.onPauseView();
    }
}
