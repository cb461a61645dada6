/*
 * Shows the personal-center page and hands its views to a presenter that fills them.
 * initContentView inflates the layout and sizes the two top views, and onCreateView binds the
 * @Bind fields through ButterKnife. initPresenter creates a PersonalCenterPresenterImpl with this
 * fragment as its PersonalCenterView, so the presenter reaches each bound view through the getters
 * here. initViews wires the settings click, asks the presenter to refresh and starts the scroll
 * fade. Whenever the page becomes visible, the presenter reloads sign-in, point and menu data, and
 * onDestroyView unbinds, after which every getter returns null.
 */
package com.fentador.shoppingguide.page.index.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app716408.R;
import com.fentador.shoppingguide.page.index.personal.presenter.PersonalCenterPresenter;
import com.fentador.shoppingguide.page.index.personal.presenter.PersonalCenterPresenterImpl;
import com.fentador.shoppingguide.page.personal.setting.UserSettingNewActivity;
import com.fentador.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.fentador.shoppingguide.ui.widget.MyGridView;
import com.fentador.shoppingguide.ui.widget.NotifyingScrollView;
import com.fentador.shoppingguide.util.common.DimenUtil;
import com.fentador.shoppingguide.util.ScrollFadeUtils;
import com.fentador.shoppingguide.util.track.PageTrackUtils;
import com.dtk.lib_view.imageview.SuperDraweeView;

/**
 * Implements PersonalCenterView by returning bound fields directly. The getters do no null checks,
 * so a caller that uses them before binding or after onDestroyView gets null.
 */
public class IndexPersonalCenterFragment
        extends BaseChildFragment
        implements View.OnClickListener,
        PersonalCenterView {
    // 顶部区域视图，高度在 initContentView 中设置
    View topBaseView, topBaseView1;
    @Bind(R.id.linear_personal_title_base)
    LinearLayout linear_personal_title_base;
    @Bind(R.id.linear_personal_to_setting)
    LinearLayout linear_personal_to_setting;
    /**
     * Declared as NotifyingScrollView rather than ScrollView because initScrollListener needs its
     * OnScrollChangedListener hook.
     */
    @Bind(R.id.scroll_personal)
    NotifyingScrollView scrollPersonal;
    @Bind(R.id.img_personal_user_logo)
    ImageView img_personal_user_logo;
    @Bind(R.id.tv_personal_login_register)
    TextView tv_personal_login_register;
    @Bind(R.id.relative_sign_base)
    RelativeLayout relative_sign_base;
    @Bind(R.id.linear_personal_sign_in)
    LinearLayout linear_personal_sign_in;
    @Bind(R.id.tv_sign_remind)
    TextView tv_sign_remind;
    @Bind(R.id.linear_not_sign_remind)
    LinearLayout linear_not_sign_remind;
    @Bind(R.id.tv_not_sign_remind)
    TextView tv_not_sign_remind;
    @Bind(R.id.linear_personal_point_info)
    LinearLayout linear_personal_point_info;
    @Bind(R.id.linear_personal_module_point_info_rules)
    LinearLayout linear_personal_module_point_info_rules;
    @Bind(R.id.tv_personal_module_point_info_num)
    TextView tv_personal_module_point_info_num;
    @Bind(R.id.linear_personal_module_point_info_withdraw)
    LinearLayout linear_personal_module_point_info_withdraw;
    @Bind(R.id.linear_personal_module_point_info_store)
    LinearLayout linear_personal_module_point_info_store;
    @Bind(R.id.tv_personal_module_point_info_estimate_this_month)
    TextView tv_personal_module_point_info_estimate_this_month;
    @Bind(R.id.tv_personal_module_point_info_estimate_last_month)
    TextView tv_personal_module_point_info_estimate_last_month;
    @Bind(R.id.linear_personal_goods_status)
    LinearLayout linear_personal_goods_status;
    @Bind(R.id.linear_to_my_order)
    LinearLayout linear_to_my_order;
    @Bind(R.id.linear_to_collect)
    LinearLayout linear_to_collect;
    @Bind(R.id.linear_to_footprint)
    LinearLayout linear_to_footprint;
    @Bind(R.id.linear_personal_center_config_act_base)
    LinearLayout linear_personal_center_config_act_base;
    @Bind(R.id.img_personal_center_config_act)
    SuperDraweeView img_personal_center_config_act;
    @Bind(R.id.linear_personal_center_tk_tools_base)
    LinearLayout linear_personal_center_tk_tools_base;
    @Bind(R.id.grid_personal_center_tk_tools)
    MyGridView grid_personal_center_tk_tools;
    @Bind(R.id.linear_personal_center_activity_base)
    LinearLayout linear_personal_center_activity_base;
    @Bind(R.id.grid_personal_center_activity)
    MyGridView grid_personal_center_activity;
    @Bind(R.id.linear_personal_center_tools_base)
    LinearLayout linear_personal_center_tools_base;
    @Bind(R.id.grid_personal_center_tools)
    MyGridView grid_personal_center_tools;

    // PersonalPresenter
    private PersonalCenterPresenter presenter;

    /**
     * Gives both top views one shared LayoutParams object that is full parent width and exactly
     * height pixels tall. The FILL_PARENT height passed to the constructor is overwritten, so only
     * the width survives from those arguments. Both views must already have been found, as
     * initContentView does just before calling this; otherwise setLayoutParams throws
     * NullPointerException.
     */
    private void setTopBaseHeight(int height) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        layoutParams.width = ViewGroup.LayoutParams.FILL_PARENT;
        layoutParams.height = height;//控件的高强制设成height
        topBaseView.setLayoutParams(layoutParams);
        topBaseView1.setLayoutParams(layoutParams);
    }

    /**
     * Returns false only for KEYCODE_BACK and true for any other key, and ignores event. For
     * example, KEYCODE_BACK gives false and KEYCODE_MENU gives true.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 初始化滚动事件监听器
     */
    private void initScrollListener() {
        // Needs scrollPersonal to be bound, so it can only run after ButterKnife.bind; initViews
        // is where it is called.
        scrollPersonal.setOnScrollChangedListener(new NotifyingScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
                // On each scroll step, the new top offset t and the previous offset oldt go to
                // ScrollFadeUtils for both the top view and the title bar, so the two fade
                // together. The horizontal offsets l and oldl are unused.
                ScrollFadeUtils.applyScrollFade(getContext(), t, oldt, topBaseView);
                ScrollFadeUtils.applyScrollFade(getContext(), t, oldt, linear_personal_title_base);
            }
        });
    }

    /*
     * 个人设置
     */
    private void openSettings() {
        // Starts UserSettingNewActivity from the host activity. getActivity() returns null while
        // the fragment is detached, so this depends on the click arriving while the fragment is
        // attached.
        Intent intent = new Intent(getActivity(), UserSettingNewActivity.class);
        getActivity().startActivity(intent);
    }

    // 创建页面实例化
    public static IndexPersonalCenterFragment newInstance(String tag) {
        // 带参数
        Bundle args = new Bundle();
        // The tag string is stored in the arguments Bundle under the key tag, and Android keeps
        // arguments across fragment recreation.
        args.putString("tag", tag);// 头标签参数
        IndexPersonalCenterFragment fragment = new IndexPersonalCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public SuperDraweeView getConfigActImage() {
        return this.img_personal_center_config_act;
    }

    @Override
    public LinearLayout getTkToolsBaseLayout() {
        return this.linear_personal_center_tk_tools_base;
    }

    @Override
    public MyGridView getToolsGrid() {
        return this.grid_personal_center_tools;
    }

    @Override
    public Activity getHostActivity() {
        // activity is not declared in this class and comes from BaseChildFragment; this getter
        // returns it unchanged.
        return this.activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds against the view returned by super.onCreateView, so every @Bind id must exist in
        // that hierarchy; a missing id throws here.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    protected void initViews() {
        // Only the settings row gets this fragment as its click listener, which is why onClick
        // handles a single id.
        linear_personal_to_setting.setOnClickListener(this);// 设置点击事件
        // 数据刷新逻辑
        presenter.refreshData();
        initScrollListener();
        // isViewCreated is set before refreshData is called because refreshData returns early
        // while that flag is false.
        isViewCreated = true;
        refreshData();
    }

    @Override
    public void initPresenter() {
        // Passes this fragment as the PersonalCenterView, giving the presenter access to the views
        // through the getters below.
        presenter = new PersonalCenterPresenterImpl(this);
    }

    @Override
    public TextView getPointNumView() {
        return this.tv_personal_module_point_info_num;
    }

    @Override
    public TextView getLastMonthEstimateView() {
        return tv_personal_module_point_info_estimate_last_month;
    }

    @Override
    public MyGridView getTkToolsGrid() {
        return this.grid_personal_center_tk_tools;
    }

    @Override
    public LinearLayout getActivityBaseLayout() {
        return linear_personal_center_activity_base;
    }

    @Override
    public MyGridView getActivityGrid() {
        return this.grid_personal_center_activity;
    }

    @Override
    public LinearLayout getToolsBaseLayout() {
        return this.linear_personal_center_tools_base;
    }

    @Override
    public ImageView getUserLogo() {
        return img_personal_user_logo;
    }

    @Override
    protected void refreshData() {
        // Continues only when both flags are already true. For example, right after initViews
        // isViewCreated is true, so the outcome depends on isDataLoaded alone.
        if (!isDataLoaded || !isViewCreated) {
            return;
        }
        try {
            isDataLoaded = true;
        } catch (Exception e) {
        }
    }

    @Override
    protected void initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_personal_center, container, false);
        // 动态改变前言盒子的高度
        int height = DimenUtil.getTopBaseHeight();
        topBaseView = rootView.findViewById(R.id.index_personal_top_base);
        topBaseView1 = rootView.findViewById(R.id.index_personal_top_base1);
        setTopBaseHeight(height);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Loading and page tracking run only when isVisibleToUser is true. Unlike initViews, this
        // code null-checks presenter before using it.
        if (isVisibleToUser) {
            if (presenter != null) {
                // Sign-in, point and menu data are requested in this order every time the page
                // becomes visible, not only once.
                presenter.loadSignInfo();
                presenter.loadPointInfo();
                presenter.loadMenus();
            }
            // 页面统计
            PageTrackUtils.trackPageView(getContext(), "");
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isVisibleToUser) {
        }
    }

    @Override
    public TextView getLoginRegisterView() {
        return tv_personal_login_register;
    }

    @Override
    public RelativeLayout getSignBase() {
        return this.relative_sign_base;
    }

    @Override
    public TextView getSignRemindView() {
        return tv_sign_remind;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super.onDestroyView clears every bound field through the ViewBinder, and
        // the getters return null until the view is created and bound again.
        ButterKnife.unbind(this);
    }

    @Override
    public LinearLayout getSignInLayout() {
        return linear_personal_sign_in;
    }

    @Override
    public LinearLayout getNotSignRemindLayout() {
        return linear_not_sign_remind;
    }

    @Override
    public TextView getNotSignRemindView() {
        return tv_not_sign_remind;
    }

    @Override
    public LinearLayout getPointInfoLayout() {
        return linear_personal_point_info;
    }

    @Override
    public LinearLayout getPointRulesLayout() {
        return linear_personal_module_point_info_rules;
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; any other id falls through with no action.
        switch (view.getId()) {
            case R.id.linear_personal_to_setting:
                openSettings();
                break;
        }
    }

    @Override
    public LinearLayout getPointWithdrawLayout() {
        return linear_personal_module_point_info_withdraw;
    }

    @Override
    public LinearLayout getPointStoreLayout() {
        return linear_personal_module_point_info_store;
    }

    @Override
    public TextView getThisMonthEstimateView() {
        return tv_personal_module_point_info_estimate_this_month;
    }

    @Override
    public LinearLayout getGoodsStatusLayout() {
        return this.linear_personal_goods_status;
    }

    @Override
    public LinearLayout getMyOrderLayout() {
        return this.linear_to_my_order;
    }

    @Override
    public LinearLayout getCollectLayout() {
        return linear_to_collect;
    }

    @Override
    public LinearLayout getFootprintLayout() {
        return linear_to_footprint;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisibleToUser) {
        }
    }

    @Override
    public LinearLayout getConfigActBaseLayout() {
        return this.linear_personal_center_config_act_base;
    }
}
