/*
 * One page of the rush-buy section, showing the goods of a single round in a swipe-to-refresh
 * list. newInstance stores the round and page index as arguments, and initViews reads them back.
 * initRecycler then sets up the list, marks the page prepared and calls loadFirstPage, which has
 * IndexDdqListPresenterImpl load data only when the page is both visible and prepared. The
 * floating button, coordinator and app bar getters hand out IndexDdqNewFragment's static views. A
 * touch listener uses that fragment's static scrollOffset to choose between expanding the app bar
 * and allowing pull-to-refresh.
 */
package com.fentador.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app716408.R;
import com.fentador.shoppingguide.model.RushBuyRoundBean;
import com.fentador.shoppingguide.page.index.ddq.presenter.IndexDdqListPresenter;
import com.fentador.shoppingguide.page.index.ddq.presenter.IndexDdqListPresenterImpl;
import com.fentador.shoppingguide.ui.fragment.base.BaseFragment;
import com.fentador.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.fentador.shoppingguide.util.common.LogUtil;
import com.fentador.shoppingguide.util.track.PageTrackUtils;
import com.fentador.shoppingguide.util.recycler.SpaceItemDecoration;

/**
 * 首页 - 抢购列表
 */

public class IndexDdqNewListFragment
        extends BaseFragment
        implements OnRefreshListener,
        OnItemClickListener,
        IndexDdqListView {

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;

    private IndexDdqListPresenter presenter;

    /**
     * Raw screen coordinates of the last DOWN or MOVE event, used to measure the drag distance of
     * the next MOVE.
     */
    int lastTouchX = 0;
    int lastTouchY = 0;
    // 0: 不可见； 1：可见
    public static int pageVisible = 0;

    private String roundShow;
    private LinearLayoutManager layoutManager;
    /**
     * Starts as an empty bean so getRoundBean is non-null before initViews. initViews replaces it
     * with the round from the arguments.
     */
    private RushBuyRoundBean roundBean = new RushBuyRoundBean();
    private int pageIndex;
    private int retryCount = 0;

    public static IndexDdqNewListFragment newInstance(RushBuyRoundBean roundBean, int index) {
        Bundle args = new Bundle();
        args.putSerializable("page_obj", roundBean);
        args.putSerializable("page_index", index);
        IndexDdqNewListFragment fragment = new IndexDdqNewListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields against the view that the base class returned. The matching
        // unbind is in onDestroyView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    protected void onPageInit() {
        super.onPageInit();
        if (!isPageShown)
            return;
        if (roundBean.getRound_show() == null)
            return;
    }

    @Override
    protected void loadFirstPage() {
        // Visibility and readiness must both hold. isPrepared is set in initRecycler just before
        // that method calls this one.
        if (!isVisibleToUser || !isPrepared)
            return;
        // The presenter's position is reset to 1 before either branch runs.
        presenter.setCurrentPosition(1);
        // No adapter means this is the first load: the presenter is initialised and loads with
        // code 70004. When an adapter already exists, nothing reloads and the presenter only
        // receives the first visible row; for example, it gets 6 if rows 0 to 5 have scrolled off
        // the top.
        if (recyclerGoodsList.getAdapter() == null) {
            // Loading is skipped while the fragment has no host activity.
            if (activity != null) {
                presenter.initData();
                presenter.loadData(70004);
            }
        } else {
            presenter.setCurrentPosition(layoutManager.findFirstVisibleItemPosition());
        }
    }

    @Override
    public void initPresenter() {
        presenter = new IndexDdqListPresenterImpl(this);
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public RushBuyRoundBean getRoundBean() {
        return roundBean;
    }

    @Override
    public String getShowTitle() {
        return null;
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getEmptyLayout() {
        return relativeEmptyBase;
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        // Delegates to the parent fragment's static field, so this returns null before the
        // parent's initViews runs and after its onDestroyView.
        return IndexDdqNewFragment.getFloatBtnLayout();
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return IndexDdqNewFragment.getFloatBtnNumLayout();
    }

    @Override
    public LinearLayout getFloatBtnToTopLayout() {
        return IndexDdqNewFragment.getFloatBtnToTopLayout();
    }

    @Override
    public CoordinatorLayout getCoordinatorLayout() {
        return IndexDdqNewFragment.getCoordinatorLayout();
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return IndexDdqNewFragment.getAppBarLayout();
    }

    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public Button getErrorButton() {
        return btnErrorReload;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new_list, container, false);
        // Replaces the default empty bean with the round passed to newInstance. getArguments must
        // be non-null here, so pages have to be created through newInstance.
        roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
        roundShow = roundBean.getRound_show();
        pageIndex = getArguments().getInt("page_index");
    }

    @Override
    protected void initRecycler() {
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        // Each call adds one more decoration, so running this on the same recycler twice would
        // double the spacing.
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(this.getActivity().getApplicationContext(), 10018, 15));
        // isPrepared is set before loadFirstPage so that its guard can pass when the page is
        // already visible.
        isPrepared = true;
        loadFirstPage();
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // Watches drags on the refresh layout without consuming them, because onTouch always
        // returns false.
        mSwipeToLoadLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int rawX = (int) event.getRawX();
                int rawY = (int) event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouchX = rawX;
                        lastTouchY = rawY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // A positive offsetY means the finger moved down since the last event; for
                        // example, moving from y 400 to y 430 gives 30. If the app bar is
                        // collapsed at all (scrollOffset below 0), the bar expands with animation
                        // and refresh is switched off. If the bar is fully open (offset 0),
                        // refresh is switched back on. Upward moves leave the refresh setting
                        // unchanged.
                        int offsetY = rawY - lastTouchY;
                        // Updated on every MOVE, so offsetY measures the step since the previous
                        // event rather than the distance since DOWN.
                        lastTouchX = rawX;
                        lastTouchY = rawY;
                        if (offsetY > 0) {
                            if (IndexDdqNewFragment.scrollOffset < 0) {
                                IndexDdqNewFragment.appBarLayout.setExpanded(true, true);
                                mSwipeToLoadLayout.setRefreshEnabled(false);
                            } else {
                                mSwipeToLoadLayout.setRefreshEnabled(true);
                            }
                        }
                        LogUtil.info("IndexDdqNewListFragment--mSwipeToLoadLayout-offsetY-->" + offsetY);
                        break;
                }
                return false;
            }
        });

    }

    @Override
    protected void onPageResume() {
        super.onPageResume();
        if (!isPageShown)
            return;
        // If the bean has been lost, the round, its label and the index are reread from the
        // arguments.
        if (roundBean == null) {
            roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
            roundShow = roundBean.getRound_show();
            pageIndex = getArguments().getInt("page_index");
        }
        // Tracks the page by its round label and reports a 1-based position of pageIndex + 1; for
        // example, the first pager page (index 0) is reported as "1".
        PageTrackUtils.trackPage(getContext(), "" + roundShow);
        PageTrackUtils.trackPageDetail(getContext(), "" + (pageIndex + 1), "", roundShow, "" + roundShow);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads through the presenter with code 70001, a different code from the
        // 70004 used for the first load.
        presenter.loadData(70001);
    }

    @Override
    public void onPause() {
        super.onPause();
        pageVisible = 1;
    }

    @Override
    public void onResume() {
        super.onResume();
        pageVisible = 0;
    }
}
