/*
 * Activity that shows a titled list of goods with pull-to-refresh, floating count and back-to-top
 * buttons, and loading and network-error panels. All of these views are ButterKnife-bound and
 * handed to `NineGatherPresenterImpl` through the `NineGatherView` getters, and the presenter does
 * the loading. `initView` reads the title from the intent and wires the back, refresh and
 * network-settings listeners. `loadDataIfEmpty` starts the first load only while the list has no
 * adapter, and a pull-to-refresh asks the presenter to load again with a different code.
 */
package com.fentador.shoppingguide.page.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app716408.R;
import com.fentador.shoppingguide.page.index.nine.presenter.NineGatherPresenter;
import com.fentador.shoppingguide.page.index.nine.presenter.NineGatherPresenterImpl;
import com.fentador.shoppingguide.ui.activity.base.BaseActivity;
import com.fentador.shoppingguide.util.network.NetworkSettingUtil;
import com.fentador.shoppingguide.util.titlebar.TitleBarUtil;

public class NineGatherGoodsListActivity extends BaseActivity implements OnRefreshListener, NineGatherView {

    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;
    @Bind(R.id.ll_title_bar)
    LinearLayout ll_title_bar;

    /**
     * Placeholder only; `initView` overwrites it with the "intent_title" extra.
     */
    private String title = "Title";
    private NineGatherPresenter presenter;

    @Override
    protected void initPageTag() {
        // Prefixes the "intent_tag" extra with an underscore. If the extra is absent, string
        // concatenation yields "_null".
        pageTag = "_" + intent.getStringExtra("intent_tag");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nine_gather_goods_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title = intent.getStringExtra("intent_title");
        // Refresh and back clicks both come back to this activity: `onRefresh` handles the first,
        // and `onClick` handles the second.
        mSwipeToLoadLayout.setOnRefreshListener(this);
        linearLeftBack.setOnClickListener(this);
        tvGoodsListTitle.setText(title);
        bindNetErrorListener();
        // Passes the title bar to `TitleBarUtil` with true, adjusting it for an immersive status
        // bar.
        TitleBarUtil.setImmersive(this, ll_title_bar, true); // 沉浸
    }

    @Override
    public void createPresenter() {
        presenter = new NineGatherPresenterImpl(this);
    }

    /**
     * A null adapter means nothing has been shown yet, so a list that is already filled is not
     * reloaded. `prepareLoad` runs before `loadData` on the first load.
     */
    @Override
    protected void loadDataIfEmpty() {
        if (recyclerGoodsList.getAdapter() == null) {
            presenter.prepareLoad();
            presenter.loadData(70002);
        }
    }

    /**
     * Only the back area is handled, and it closes the activity; clicks from any other id fall
     * through with no effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_left_back:
                finish();
                break;
        }
    }

    /**
     * Passes 70001, whereas the first load in `loadDataIfEmpty` passes 70002.
     */
    @Override
    public void onRefresh() {
        presenter.loadData(70001);
    }

    /**
     * The presenter reaches every bound view through these getters.
     */
    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    /**
     * Opens the system network settings from the error panel's text; the reload button is left to
     * whoever receives it from `getErrorReloadButton`.
     */
    public void bindNetErrorListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkSettingUtil.openNetworkSetting(NineGatherGoodsListActivity.this);
            }
        });
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public TextView getLoadingMessageText() {
        return tvLoadingMessage;
    }

    /**
     * Returns the activity itself, so the presenter gets an `Activity` rather than a plain
     * `Context`.
     */
    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        return relativeFloatBtn;
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return linearFloatBtnNum;
    }

    @Override
    public TextView getFloatNumCurrentText() {
        return tvFloatBtnNumCurrent;
    }

    @Override
    public TextView getFloatNumTotalText() {
        return tvFloatBtnNumTotal;
    }

    /**
     * The back-to-top button is returned as bound; nothing in this activity attaches a listener to
     * it.
     */
    @Override
    public LinearLayout getFloatToTopLayout() {
        return linearFloatBtnToTop;
    }

}
