/*
 * Hosts a pull-to-refresh goods list with select-all and invalid-item checkboxes, a delete bar,
 * and loading, error and not-logged-in panels, and serves as the FavoriteView of a
 * FavoritePresenter. ButterKnife binds the layout views into package-private fields in
 * onCreateView and releases them in onDestroyView, and the many getters hand those same views to
 * the presenter. initData calls the presenter, so initPresenter must create it first. Each later
 * visible pass reloads the data and, once per instance, sends a logged-out user to the login
 * screen. The base class supplies rootView, the visibility callbacks and the isViewInitialized,
 * isPrepared and canLoadData flags.
 */
package com.fentador.shoppingguide.page.index.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app716408.R;
import com.fentador.shoppingguide.page.favorite.FavoriteView;
import com.fentador.shoppingguide.page.favorite.presenter.FavoritePresenter;
import com.fentador.shoppingguide.page.favorite.presenter.FavoritePresenterImpl;
import com.fentador.shoppingguide.page.personal.login.UserLoginActivity;
import com.fentador.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.fentador.shoppingguide.util.common.DimenUtil;
import com.fentador.shoppingguide.util.common.LogUtil;
import com.fentador.shoppingguide.util.common.LoginChecker;
import com.fentador.shoppingguide.util.track.PageTrackUtils;

import d.a.b.a_2;

public class IndexCollectFragment extends BaseChildFragment implements View.OnClickListener,
        OnRefreshListener, FavoriteView {
    /**
     * initData overwrites this with an empty string before showing it, so the initial value never
     * reaches the screen.
     */
    private String title = "Title";

    private LinearLayout topBaseLayout;
    /**
     * Bound fields must stay non-private because the binder writes them directly. They are null
     * before onCreateView binds them and again after onDestroyView.
     */
    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    @Bind(R.id.linear_collect_manage)
    LinearLayout linear_collect_manage;
    @Bind(R.id.tv_collect_manage)
    TextView tv_collect_manage;
    @Bind(R.id.linear_invalid_base)
    LinearLayout linear_invalid_base;
    @Bind(R.id.linear_invalid_cbx)
    LinearLayout linear_invalid_cbx;
    @Bind(R.id.checkbox_collect_invalid)
    CheckBox checkbox_collect_invalid;
    @Bind(R.id.tv_collect_invalid_remind)
    TextView tv_collect_invalid_remind;
    @Bind(R.id.tv_collect_invalid_bracket1)
    TextView tv_collect_invalid_bracket1;
    @Bind(R.id.tv_collect_invalid_num)
    TextView tv_collect_invalid_num;
    @Bind(R.id.tv_collect_invalid_bracket2)
    TextView tv_collect_invalid_bracket2;
    @Bind(R.id.linear_all_base)
    LinearLayout linear_all_base;
    @Bind(R.id.linear_all_cbx)
    LinearLayout linear_all_cbx;
    @Bind(R.id.checkbox_collect_all)
    CheckBox checkbox_collect_all;
    @Bind(R.id.tv_collect_all_remind)
    TextView tv_collect_all_remind;
    @Bind(R.id.tv_collect_all_bracket1)
    TextView tv_collect_all_bracket1;
    @Bind(R.id.tv_collect_all_num)
    TextView tv_collect_all_num;
    @Bind(R.id.tv_collect_all_bracket2)
    TextView tv_collect_all_bracket2;
    @Bind(R.id.linear_collect_delete)
    LinearLayout linear_collect_delete;
    //    Loading
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;
    //    列表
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
    //    Error Reload
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    //    登录
    @Bind(R.id.linear_not_login)
    LinearLayout linear_not_login;
    @Bind(R.id.btn_to_login)
    TextView btn_to_login;

    /**
     * Set to true after the first check, whether or not the user was logged in, and never reset.
     */
    private boolean loginChecked = false;

    /**
     * Called from onVisible. The first time it runs, it starts UserLoginActivity from the host
     * activity if the user is not logged in. Because the flag is then set in both branches, a user
     * who logs out later is not redirected again by this method.
     */
    private void checkLogin() {
        if (!loginChecked) {
            // 获取登录状态
            if (!LoginChecker.isLoggedIn(getContext())) {
                // 未登录
                Intent intentLogin = new Intent(getActivity(), UserLoginActivity.class);
                getActivity().startActivity(intentLogin);
                loginChecked = true;
            } else {
                // 已登录
                loginChecked = true;
            }
        }
    }

    /**
     * 根据 tag 获取 fragment 实例
     *
     * @param tag tag
     * @return new IndexCollectFragment()
     */
    public static IndexCollectFragment newInstance(String tag) {
        // The tag travels in the arguments Bundle, so it survives the system recreating the
        // fragment.
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);

        IndexCollectFragment fragment = new IndexCollectFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * These getters fulfil the FavoriteView contract by returning the bound fields as they are, so
     * they return null outside the bind/unbind window.
     */
    @Override
    public CheckBox getCollectAllCheckBox() {
        return checkbox_collect_all;
    }

    @Override
    public TextView getCollectAllRemindText() {
        return tv_collect_all_remind;
    }

    @Override
    public TextView getCollectManageText() {
        return tv_collect_manage;
    }

    @Override
    public LinearLayout getInvalidBaseLayout() {
        return linear_invalid_base;
    }

    /**
     * Returns the RecyclerView bound under the id swipe_target.
     */
    @Override
    public RecyclerView getGoodsListView() {
        return recyclerGoodsList;
    }

    @Override
    public TextView getCollectAllBracketLeft() {
        return tv_collect_all_bracket1;
    }

    @Override
    public TextView getCollectAllNumText() {
        return tv_collect_all_num;
    }

    @Override
    public TextView getCollectAllBracketRight() {
        return tv_collect_all_bracket2;
    }

    @Override
    public LinearLayout getCollectDeleteLayout() {
        return linear_collect_delete;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public TextView getLoadingMessageText() {
        return tvLoadingMessage;
    }

    @Override
    public LinearLayout getNotLoginLayout() {
        return linear_not_login;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the view returned by the base class, so the @Bind fields exist only from this
        // point on. initData dereferences mSwipeToLoadLayout and tvGoodsListTitle, so it depends
        // on this bind having run.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void handleIntent(Intent intent) {
    }

    protected a_2 dataHelper;

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot inflates into rootView without adding it to container;
        // the fragment machinery attaches it later.
        rootView = inflater.inflate(R.layout.fragment_index_collect, container, false);
        dataHelper = new a_2();

        // 顶部布局留出状态栏高度
        topBaseLayout = (LinearLayout) rootView.findViewById(R.id.index_collect_top_base);
        // Sets the top padding to the status-bar height so the header sits below the status bar;
        // for example, a 72px bar gives 72px of top padding. Left, right and bottom are set to 0,
        // which replaces any padding the layout declared.
        int statusBarHeight = DimenUtil.getStatusBarHeight();
        topBaseLayout.setPadding(0, statusBarHeight, 0, 0);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Guarded by isViewInitialized so that nothing touches the presenter or the views before
        // the layout exists. Each time the page becomes visible it reloads with 70001, the same
        // code onRefresh passes, while the first load in initData passes 70002.
        if (isViewInitialized) {
            presenter.loadData(70001);

            LogUtil.info("IndexCollectFragment-onVisible->");

            //刷新登录界面
            checkLogin();

            // Records a page view with an empty page name.
            PageTrackUtils.trackPage(getContext(), "");
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isViewInitialized) {
            LogUtil.info("IndexCollectFragment-onInvisible->");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears every @Bind field, so no getter returns the old views after this.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // SwipeToLoadLayout calls this on pull-down because initData registers the fragment as its
        // listener. This method does not stop the refresh indicator itself; getSwipeToLoadLayout
        // exposes the layout to the presenter for that.
        presenter.loadData(70001);
    }

    @Override
    public Activity getHostActivity() {
        // getActivity returns null while the fragment is detached, so callers get null in that
        // state.
        return getActivity();
    }

    @Override
    public LinearLayout getCollectManageLayout() {
        return linear_collect_manage;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public LinearLayout getInvalidCbxLayout() {
        return linear_invalid_cbx;
    }

    @Override
    public CheckBox getInvalidCheckBox() {
        return checkbox_collect_invalid;
    }

    @Override
    public TextView getInvalidRemindText() {
        return tv_collect_invalid_remind;
    }

    @Override
    public TextView getInvalidBracketLeft() {
        return tv_collect_invalid_bracket1;
    }

    @Override
    public TextView getInvalidNumText() {
        return tv_collect_invalid_num;
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.info("IndexCollectFragment-onPause->");
    }

    @Override
    public TextView getInvalidBracketRight() {
        return tv_collect_invalid_bracket2;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isViewInitialized) {
        }
        LogUtil.info("IndexCollectFragment-onResume->");
    }

    @Override
    public LinearLayout getAllBaseLayout() {
        return linear_all_base;
    }

    @Override
    public LinearLayout getAllCbxLayout() {
        return linear_all_cbx;
    }

    /*以下为MVP方法*/
    private FavoritePresenter presenter;

    @Override
    public void initPresenter() {
        // Passes this fragment as the FavoriteView, so the presenter can reach the views through
        // the getters above.
        presenter = new FavoritePresenterImpl(this);
    }

    @Override
    protected void initData() {
        // isPrepared is set first so that the tryLoadData call at the end sees it. The refresh
        // listener is registered before any data loads, and presenter.init runs before the first
        // loadData.
        isPrepared = true;

        //      初始化下拉刷新控件
        mSwipeToLoadLayout.setOnRefreshListener(this);

        title = "";
        // Shows the empty title, leaving the title view blank.
        tvGoodsListTitle.setText(title);

        presenter.init();

        presenter.loadData(70002);

        tryLoadData();
    }

    /**
     * Its body runs only when canLoadData and isPrepared are both true; initData sets isPrepared
     * just before calling it.
     */
    @Override
    protected void tryLoadData() {
        if (canLoadData && isPrepared) {
            try {
                canLoadData = true;
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }
}
