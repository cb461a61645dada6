/*
 * Builds the home screen: a top bar with search, sign-in and message entries, a tab strip over a
 * ViewPager of pages, a category popup that jumps to a page, floating ad and scroll buttons, and a
 * network-error reload panel. ButterKnife fills the instance view fields in onCreateView, while
 * inflateView fills static view fields that other classes read through static getters. A static
 * IndexHomePresenter loads the data and works on the views returned by the IndexHomeView getters.
 * inflateView and initPresenter have to run before initViews, which uses both the static views and
 * the presenter; onDestroyView and onDestroy clear them again.
 */
package com.fentador.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cunoraz.gifview.library.GifView;
import com.dataoke.shoppingguide.app716408.R;
import com.fentador.shoppingguide.manager.push.PushTagManager;
import com.fentador.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.fentador.shoppingguide.page.personal.login.UserLoginActivity;
import com.fentador.shoppingguide.page.personal.msg.MessageActivity;
import com.fentador.shoppingguide.page.point.SignInActivity;
import com.fentador.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.fentador.shoppingguide.ui.widget.HackyViewPager;
import com.fentador.shoppingguide.ui.widget.MyGridView;
import com.fentador.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.fentador.shoppingguide.util.common.DimenUtil;
import com.fentador.shoppingguide.util.common.LogUtil;
import com.fentador.shoppingguide.util.common.LoginChecker;
import com.fentador.shoppingguide.util.network.NetworkSettingUtil;
import com.fentador.shoppingguide.util.track.PageTrackUtils;
import com.fentador.shoppingguide.util.track.event.report.EventParams;
import com.fentador.shoppingguide.util.track.event.report.EventReporter;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_view.imageview.SuperDraweeView;

public class IndexHomeNewFragment extends BaseChildFragment implements IndexHomeView, View.OnClickListener {
    /**
     * Set back to false in onDestroyView, so a rebuilt view starts from false.
     */
    public static boolean hasLoaded = false;
    /**
     * Static so that the static refresh can reach it; all instances share one presenter, which
     * each initPresenter call replaces and onDestroy sets to null.
     */
    private static IndexHomePresenter presenter;

    @Bind(R.id.linear_index_home_search_base)
    LinearLayout linear_index_home_search_base;//搜索部分的整体
    @Bind(R.id.tv_index_home_search_recommend)
    TextView tv_index_home_search_recommend;//搜索建议

    @Bind(R.id.relative_index_home_sign_base)
    RelativeLayout relative_index_home_sign_base;

    @Bind(R.id.linear_index_home_not_sign_base)
    LinearLayout linear_index_home_not_sign_base;//未签到整体部分
    @Bind(R.id.img_index_home_not_sign_pic)
    ImageView img_index_home_not_sign_pic;//未签到-图片
    @Bind(R.id.tv_index_home_not_sign_remind)
    TextView tv_index_home_not_sign_remind;//未签到-提示文字

    @Bind(R.id.linear_index_home_sign_base)
    LinearLayout linear_index_home_sign_base;//已签到整体部分
    @Bind(R.id.gf_index_home_sign_pic)
    GifView gf_index_home_sign_pic;//已签到-gif动图

    @Bind(R.id.v_p_holder)
    View v_p_holder;//占位视图

    @Bind(R.id.linear_index_home_msg_base)
    LinearLayout linear_index_home_msg_base;//消息中心入口
    @Bind(R.id.v_index_home_msg_point)
    View v_index_home_msg_point;//消息中心未读消息弹点


    @Bind(R.id.index_home_strategy_base)
    LinearLayout index_home_strategy_base ;//攻略部分
    @Bind(R.id.linear_index_home_strategy_btn)
    LinearLayout linear_index_home_strategy_btn;//攻略按钮

    //顶部布局
    private LinearLayout topBase;
    /**
     * The static views below are filled in inflateView and nulled in onDestroyView. The static
     * getters return null outside that span, and one set of them is shared by every instance.
     */
    public static View bacBanner;//顶部背景条
    public static View bacNor;
    //渐变背景
    public static View bacNor1;
    public static View bacNor2;

    /**
     * pickFixationBase3 is paired with bacNor1 and pickFixationBase4 with bacNor2;
     * applyBacNor1Alpha and applyBacNor2Alpha each set visibility and alpha on their pair
     * together.
     */
    public static LinearLayout pickFixationBase1;
    public static LinearLayout pickFixationBase2;
    //渐变显示的布局
    public static LinearLayout pickFixationBase3;
    public static LinearLayout pickFixationBase4;


    public static View lineSnapTop;
    public static View lineSnapBottom;


    private static LinearLayout strategyBase;//攻略部分父布局

    @Bind(R.id.frame_index_home_tab_base)
    FrameLayout frame_index_home_tab_base;//Tab布局容器
    /**
     * Not bound by ButterKnife: initViews inflates the tab layout into frame_index_home_tab_base
     * and finds this control there, so it is null until initViews runs.
     */
    private CustomTabLayout tabLayout;//Tab控件

    //ViewPager
    public static HackyViewPager viewPager;//首页-viewpager

    //控制品类导航部分
    private static LinearLayout categoryPopBase;//品类分类-菜单内容
    private static MyGridView categoryGrid;//品类分类-菜单内容GridView
    private static View categoryPopClose;//品类分类内容下层的关闭部分
    /**
     * Becomes 1 when the popup opens and 0 when a shown popup closes, and the toggle in initViews
     * branches on it. categoryOpen, by contrast, always holds the last argument passed to
     * setCategoryOpen.
     */
    private static int categoryState;//品类菜单状态：0关闭，1打开
    public static boolean categoryOpen = false;//品类导航默认是关闭状态
    private static Animation animation;//品类列表布局显示隐藏动画
    private static LinearLayout categoryPickRemind;//品类分类-遮罩层
    private static ImageView categoryPickPic;//品类分类-图标
    static LinearLayout dragFloatViewAd;//悬浮广告
    //浮动按钮
    private static TextView floatNumCurrent;
    private static TextView floatNumTotal;
    private static LinearLayout floatBtnNum;
    private static LinearLayout floatBtnToTop;
    private static RelativeLayout floatBtn;

    @Bind(R.id.tv_index_home_pick_fixation1)
    TextView tv_index_home_pick_fixation1;
    @Bind(R.id.tv_index_home_pick_fixation2)
    TextView tv_index_home_pick_fixation2;
    @Bind(R.id.tv_index_home_pick_fixation)
    TextView tv_index_home_pick_fixation;
    @Bind(R.id.linear_index_home_pick_fixation_base)
    LinearLayout linear_index_home_pick_fixation_base;
    @Bind(R.id.linear_index_home_category_pick_open)
    LinearLayout linear_index_home_category_pick_open;

    private VisibilityListener listener;

    @Bind(R.id.linear_float_base)
    LinearLayout linear_float_base;
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;//悬浮框关闭按钮-整体部分布局
    @Bind(R.id.image_float_index_ad)
    SuperDraweeView imageFloatContent;//悬浮框内容

    //网络监听
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    /**
     * Closes the category popup before moving; the true argument makes the ViewPager animate to
     * the page.
     */
    private void goToPage(int position) {
        setCategoryOpen(false);
        viewPager.setCurrentItem(position, true);
    }

    /**
     * Returns whether the key was consumed. For the back key it closes the popup and returns true
     * when the popup is shown, and otherwise returns false so the back press is left to the
     * caller. Any other key code returns true with no action. It reads categoryPopBase, so it
     * needs the views set by inflateView.
     */
    public static boolean onBackKey(int keyCode, KeyEvent event) {
        boolean isHandle = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (categoryPopBase.isShown()) {
                setCategoryOpen(false);
            }else {
                isHandle = false;
            }
        }
        return isHandle;
    }

    /**
     * Called on every opening of the popup from the toggle in initViews, so loadCategories runs
     * and the item listener is replaced each time. A grid position is used directly as the
     * ViewPager page index, so the grid must list categories in page order; picking one also hides
     * the floating button.
     */
    private void initCategoryGrid() {
        presenter.loadCategories();
        categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                goToPage(position);
                floatBtn.setVisibility(View.GONE);
            }
        });
    }

    private void onSearchClick() {
        setCategoryOpen(false);
        presenter.openSearch();
    }

    /**
     * Reports a click event first. A logged-in user then gets MessageActivity, with the event
     * route packed into an IntentDataBean under the key intentBean; anyone else gets
     * UserLoginActivity without the route.
     */
    private void onMsgClick() {
        setCategoryOpen(false);

        //事件上报参数内容初始化
        EventParams msg_params = new EventParams();
        msg_params.setAction("click");
        msg_params.setElement("");
        msg_params.setPage("");
        msg_params.setActionType("normal");

        //事件上报
        EventReporter.report(getActivity().getApplicationContext(), msg_params.getAction(), msg_params.getElement(),
                msg_params.getPage(), msg_params.getActionType(), msg_params.getExtra());

        String msg_route = EventReporter.buildRoute(false, msg_params.getPage(), msg_params.getElement());
        if (LoginChecker.isLoggedIn(getContext())) {  //已登录
            Intent intent_msg = new Intent(getContext(), MessageActivity.class);
            IntentDataBean intent_bean = new IntentDataBean();
            intent_bean.setEventRoute(msg_route);
            Bundle bundle_msg = new Bundle();
            bundle_msg.putSerializable("intentBean", intent_bean);
            intent_msg.putExtras(bundle_msg);
            activity.startActivity(intent_msg);
        } else {  //未登录
            Intent intent_login = new Intent(getContext(), UserLoginActivity.class);
            activity.startActivity(intent_login);
        }
    }

    /**
     * Follows the same report-then-branch flow as onMsgClick, but a logged-in user goes to
     * SignInActivity with no extras.
     */
    private void onSignClick() {
        setCategoryOpen(false);

        //事件上报参数内容初始化
        EventParams sign_params = new EventParams();
        sign_params.setAction("click");
        sign_params.setElement("");
        sign_params.setPage("");
        sign_params.setActionType("normal");

        //事件上报
        EventReporter.report(getActivity().getApplicationContext(), sign_params.getAction(), sign_params.getElement(),
                sign_params.getPage(), sign_params.getActionType(), sign_params.getExtra());

        EventReporter.buildRoute(false, sign_params.getPage(), sign_params.getElement());
        if (LoginChecker.isLoggedIn(getContext())) {  //已登录
            Intent intent_sign = new Intent(getContext(), SignInActivity.class);
            activity.startActivity(intent_sign);
        } else {  //未登录
            Intent intent_login = new Intent(getContext(), UserLoginActivity.class);
            activity.startActivity(intent_login);
        }
    }

    public static View getBacBanner() {
        return bacBanner;
    }
    public static View getBacNor() {
        return bacNor;
    }
    public static View getPickFixationBase1() {
        return pickFixationBase1;
    }
    public static View getPickFixationBase2() {
        return pickFixationBase2;
    }
    public static View getLineSnapTop() {
        return lineSnapTop;
    }
    public static View getLineSnapBottom() {
        return lineSnapBottom;
    }
    public static View getStrategyBase() {
        return strategyBase;
    }
    //悬浮广告
    public static LinearLayout getDragFloatViewAd() {
        return  dragFloatViewAd;
    }
    public static RelativeLayout getFloatBtn() {
        return floatBtn;
    }
    public static LinearLayout getFloatBtnNum() {
        return floatBtnNum;
    }
    public static TextView getFloatNumCurrent() {
        return floatNumCurrent;
    }
    public static TextView getFloatNumTotal() {
        return floatNumTotal;
    }
    public static LinearLayout getFloatBtnToTop() {
        return floatBtnToTop;
    }
    /**
     * Reloads home data through the shared presenter, so it works only after initPresenter and
     * before onDestroy.
     */
    public static void refresh(){
        presenter.loadHomeData();
    }

    /**
     * Stores the title under the argument key tag; this class never reads it back.
     */
    public static IndexHomeNewFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("tag", title);
        IndexHomeNewFragment fragment = new IndexHomeNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     *@说明 设置顶部渐变背景透明度
     */
    private static void applyBacNor1Alpha(float alpha) {
        // Visibility changes only at the exact end values: 1.0f makes both views VISIBLE, 0.0f
        // makes them GONE, and any value in between only changes alpha. For example, 0.0f followed
        // by 0.5f leaves both views GONE with alpha 0.5, so nothing shows until 1.0f. Exceptions,
        // such as those from views that are null before inflateView or after onDestroyView, are
        // swallowed.
        try {
            if (alpha == 1.0f) {
                bacNor1.setVisibility(View.VISIBLE);
                pickFixationBase3.setVisibility(View.VISIBLE);
            } else if (alpha == 0.0f) {
                bacNor1.setVisibility(View.GONE);
                pickFixationBase3.setVisibility(View.GONE);
            }
            bacNor1.setAlpha(alpha);
            pickFixationBase3.setAlpha(alpha);
        }catch (Exception ex) {

        }
    }

    /**
     *@说明 设置顶部渐变背景透明度
     */
    private static void applyBacNor2Alpha(float alpha) {
        // Applies the same rules to bacNor2 and pickFixationBase4. setCategoryOpen drives this
        // pair, with 1.0f on open and 0.0f on close.
        try {
            if (alpha == 1.0f) {
                bacNor2.setVisibility(View.VISIBLE);
                pickFixationBase4.setVisibility(View.VISIBLE);
            } else if (alpha == 0.0f) {
                bacNor2.setVisibility(View.GONE);
                pickFixationBase4.setVisibility(View.GONE);
            }
            bacNor2.setAlpha(alpha);
            pickFixationBase4.setAlpha(alpha);
        }catch (Exception ex) {

        }
    }
    /**
     * Opening shows the popup and mask at once, plays the show animation on the grid, sets
     * categoryState to 1 and hides the floating button and ad. Closing always resets the icon, but
     * its other steps run only while the popup is on screen. It reads activity from a static
     * method, so that field is static in the base class and must already be set.
     */
    private static void setCategoryOpen(boolean open) {
        categoryOpen = open;
        if (open) {
            //顶部动画
            applyBacNor2Alpha(1.0f);
            categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_close);
            categoryPopBase.setVisibility(View.VISIBLE);
            animation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            categoryGrid.startAnimation(animation);
            categoryPickRemind.setVisibility(View.VISIBLE);
            categoryState = 1;
            floatBtn.setVisibility(View.GONE);
            dragFloatViewAd.setVisibility(View.GONE);
        } else {
            categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_btn);
            // isShown is false if the popup or any ancestor is not visible; in that case the whole
            // dismiss path, including categoryState = 0, is skipped.
            if (categoryPopBase.isShown()) {
                //顶部动画
                applyBacNor2Alpha(0.0f);
                dragFloatViewAd.setVisibility(View.VISIBLE);
                animation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
                categoryGrid.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        categoryPickRemind.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The popup goes GONE only when the dismiss animation ends, so the grid
                        // stays on screen while it animates out; the mask, in contrast, hides as
                        // the animation starts.
                        categoryPopClose.setClickable(true);
                        categoryPopBase.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                categoryState = 0;
            }
        }
    }

    /**
     *占位部分
     */
    @Override
    public View getPlaceHolder() {
        return v_p_holder;
    }
    /**
     *@说明  显示未读消息弹点
     */
    @Override
    public View getMsgPoint() {
        return v_index_home_msg_point;
    }
    /**
     *@说明 攻略按钮
     */
    @Override
    public LinearLayout getStrategyBtn() {
        return linear_index_home_strategy_btn;
    }
    /**
     *主页整体ViewPager
     */
    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    /**
     *Tab内容tabLayout
     */
    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        // Binding after the base class returns the view fills every @Bind field through
        // IndexHomeNewFragment$$ViewBinder.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        LogUtil.log("IndexHomeNewFragment_onCreateView---->");
        return view;
    }

    /**
     *@说明 获取搜索建议
     */
    @Override
    public TextView getSearchRecommend() {
        return tv_index_home_search_recommend;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Acts only when the intent carries both an INTENT_FROM_TYPE string and an IntentDataBean
     * under intentBean. Type 6 closes the popup and passes the bean's URL to the presenter. Type
     * 13 jumps to page 0 without animation and forwards the whole intent to that page's fragment.
     * Any other type is ignored.
     */
    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.log("IndexHomeNewFragment---onNewIntent--push--intent-->" + intent);
        String intent_from_type = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intent_params = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.log("IndexHomeNewFragment--onNewIntent-push-intent_from_type-->" + intent_from_type);
        if (intent_from_type == null || intent_params == null) {
            return;
        }
        int intentType = intent_params.getType();

        if (intentType == 6) {
            String intentUrl = intent_params.getUrl();
            setCategoryOpen(false);
            presenter.openUrl(intentUrl);
        } else if (intentType == 13) {
            viewPager.setCurrentItem(0, false);
            presenter.getTabFragment(0).onNewIntent(intent);
        }
    }

    /**
     *@说明 获取品类分类内容
     */
    @Override
    public MyGridView getCategoryGrid() {
        return categoryGrid;
    }
    /**
     *@说明 获取网络连接错误时显示的重新加载界面
     */
    @Override
    public LinearLayout getErrorReloadBase() {
        return linearErrorReload;
    }

    /**
     * Mounts the tab strip and asks the presenter for home data, tabs, top bar and strategy, in
     * that order. It then wires the entry clicks, the category toggle, the page-change tinting and
     * the network-error link.
     */
    @Override
    protected void initViews() {
        //初始化 Tab布局
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflating with attachToRoot false uses the frame only for layout params; addView then
        // attaches the layout, so findViewById on the frame can find the tab control.
        frame_index_home_tab_base.addView(inflater.inflate(R.layout.layout_index_home_indicator_tab, frame_index_home_tab_base, false));
        tabLayout = (CustomTabLayout) frame_index_home_tab_base.findViewById(R.id.index_home_custom_tab);
        tabLayout.setTabTextSize(14.0f, 14.0f);
        // The offset is 28 dp converted to pixels and then negated before it is passed to the tab
        // strip.
        int offset = -DimenUtil.dpToPx(28.0);
        tabLayout.setScrollOffset(offset);

        presenter.loadHomeData();

        presenter.loadTabs();

        presenter.initTopBar();

        //攻略部分内容
        presenter.loadStrategy();

        //搜索
        linear_index_home_search_base.setOnClickListener(this);

        //签到
        relative_index_home_sign_base.setOnClickListener(this);

        linear_index_home_msg_base.setOnClickListener(this);

        //品类分类
        categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_btn);
        // Starting at 0 makes the first tap on the toggle open the popup.
        categoryState = 0;
        // Taps on the close area below the popup and taps on the popup base both close it.
        categoryPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCategoryOpen(false);
            }
        });
        categoryPopBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCategoryOpen(false);
            }
        });

        // Branches on categoryState, not on categoryOpen: 0 rebuilds the grid and opens the popup,
        // 1 closes it and makes the ViewPager non-focusable.
        linear_index_home_category_pick_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (categoryState == 0) {
                    //初始化菜单
                    initCategoryGrid();
                    setCategoryOpen(true);
                } else if (categoryState == 1) {
                    setCategoryOpen(false);
                    viewPager.setFocusable(false);
                }
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 shows the fixed label in full white with the bacNor1 pair GONE. Any other
                // page dims the label to color_white_70 and shows the pair; for example, selecting
                // page 3 calls applyBacNor1Alpha(1.0f), which makes it VISIBLE at full alpha.
                if (position == 0) {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white));
                    applyBacNor1Alpha(0.0f);
                } else {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white_70));
                    applyBacNor1Alpha(1.0f);
                }
            }

        });
        // Scrolls the tab strip back to its start and moves to page 0; goToPage also closes the
        // popup.
        linear_index_home_pick_fixation_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabLayout.scrollTo(0,0);
                goToPage(0);
            }
        });
        gf_index_home_sign_pic.setGifResource(R.drawable.icon_index_home_sign_gif);

        //处理网络错误时的监听
        initNetErrorListener();
    }

    @Override
    public void initPresenter() {
        // Replaces the static presenter, so whichever instance ran this last owns the presenter
        // that refresh and every other instance use.
        presenter = new IndexHomePresenter(this);
    }

    public  void initNetErrorListener(){
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetworkSettingUtil.openNetworkSetting(getActivity());
            }
        });
    }
    /**
     *@说明 获取签到部分：内包含（已签到、未签到）
     */
    @Override
    public RelativeLayout getRelativeSignBase() {
        return relative_index_home_sign_base;
    }

    @Override
    protected void onFirstVisible() {

    }

    /**
     * Fills rootView and every static view by id. The top bar is padded by the status-bar height
     * so its content sits below the status bar.
     */
    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater
                .inflate(R.layout.fragment_index_home_new, container, false);
        topBase = (LinearLayout) rootView.findViewById(R.id.index_home_new_top_base);
        //状态栏的高度
        int height = DimenUtil.getStatusBarHeight();
        topBase.setPadding(0,height,0,0);

        //渐变背景
        bacBanner = rootView.findViewById(R.id.v_home_all_bac_banner);
        bacNor = rootView.findViewById(R.id.v_home_all_bac_nor);
        bacNor1 = rootView.findViewById(R.id.v_home_all_bac_nor1);
        bacNor2 = rootView.findViewById(R.id.v_home_all_bac_nor2);
        pickFixationBase1 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base1);
        pickFixationBase2 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base2);
        pickFixationBase3 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base3);
        pickFixationBase4 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base4);
        // 0.0f is an exact end value, so both gradient pairs start GONE, not merely transparent.
        applyBacNor1Alpha(0.0f);
        applyBacNor2Alpha(0.0f);

        lineSnapTop = rootView.findViewById(R.id.index_home_line_snap_top);
        lineSnapBottom = rootView.findViewById(R.id.index_home_line_snap_bottom);
        //攻略
        strategyBase = (LinearLayout) rootView.findViewById(R.id.index_home_strategy_base);

        //品类菜单初始化
        categoryPopBase = (LinearLayout) rootView.findViewById(R.id.index_home_category_pop_base);
        categoryGrid = (MyGridView) rootView.findViewById(R.id.index_home_grid_pop_category);
        categoryPopClose = rootView.findViewById(R.id.index_home_v_pop_close);

        //主页ViewPager
        viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);
        categoryPickRemind = (LinearLayout) rootView.findViewById(R.id.linear_index_home_category_pick_remind);
        categoryPickPic = (ImageView) rootView.findViewById(R.id.img_index_home_category_pick_pic);

        //浮动按钮
        floatNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        floatNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        floatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        dragFloatViewAd = (LinearLayout) rootView.findViewById(R.id.drag_float_view_index_ad);
    }

    /**
     * On each visible transition it records a page view, reloads the sign state and then the
     * floating ad, and finally notifies the listener if one is set. An exception from
     * loadSignState also skips loadFloatAd, and both are ignored.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        PageTrackUtils.trackPage(getContext(), "");
        try{
            presenter.loadSignState();
            presenter.loadFloatAd();
        }catch (Exception ex){

        }

        if (listener != null) {
            listener.onVisibilityChanged(true);
        }
    }

    /**
     * Notifies the listener first, then tells the presenter the page is hidden, ignoring any
     * exception. The log line is written only when the base class's isPrepared flag is true.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (listener != null) {
            listener.onVisibilityChanged(false);
        }
        try {
            presenter.onPageHidden();
        }catch (Exception ex) {

        }

        if (isPrepared) {
            LogUtil.log("IndexHomeNewFragment_onInvisible--END-->tab_today");
        }
    }

    /**
     *@说明 获取签到部分：内包含（未签到部分）
     */
    @Override
    public LinearLayout getNotSignBase() {
        return linear_index_home_not_sign_base;
    }
    /**
     *@说明 获取签到部分：内包含（已签到部分）
     */
    @Override
    public LinearLayout getSignBase() {
        return linear_index_home_sign_base;
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls every @Bind field through the generated binder, and the lines below null
        // the static views by hand. From then on the static getters return null until inflateView
        // runs again.
        super.onDestroyView();
        ButterKnife.unbind(this);
        PushTagManager.setTag("-1");
        hasLoaded = false;
        bacBanner = bacNor = bacNor1 = bacNor2 = lineSnapTop = lineSnapBottom = categoryPopClose = null;
        pickFixationBase1 = pickFixationBase2 = pickFixationBase3 = pickFixationBase4 = strategyBase = null;
        categoryPopBase = categoryPickRemind = dragFloatViewAd = floatBtnNum = floatBtnToTop = null;
        viewPager = null;
        categoryGrid = null;
        categoryPickPic = null;
        floatNumCurrent = floatNumTotal = null;
        floatBtn = null;
        LogUtil.log("IndexHomeNewFragment_onDestroyView---->");
    }

    @Override
    public void onDestroy() {
        // Drops the shared presenter, so refresh must not be called after this.
        super.onDestroy();
        presenter = null;
    }

    @Override
    public LinearLayout getStrategyContainer() {
        return strategyBase;
    }
    @Override
    public Activity getHostActivity() {
        return activity;
    }
    @Override
    public Fragment asFragment() {
        return this;
    }
    @Override
    public void onClick(View v) {
        // Handles the three entries that initViews registers with this as their listener; any
        // other id does nothing.
        switch (v.getId()) {
            case R.id.linear_index_home_msg_base://消息中心
                onMsgClick();
                break;
            case R.id.linear_index_home_search_base://搜索部分
                onSearchClick();
                break;
            case R.id.relative_index_home_sign_base://签到
                onSignClick();
                break;
        }
    }
    @Override
    public LinearLayout getFloatBase() {
        return linear_float_base;
    }
    @Override
    public LinearLayout getFloatCloseBtn() {
        return linearFloatClose;
    }
    @Override
    public SuperDraweeView getFloatContent() {
        return imageFloatContent;
    }

    /**
     * Receives true from onVisible and false from onInvisible.
     */
    public interface VisibilityListener {
        public void onVisibilityChanged(boolean visibility);
    }
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("IndexHomeNewFragment_onResume---->");
    }
}
