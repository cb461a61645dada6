package com.fentador.shoppingguide.page.index.personal;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentador.shoppingguide.ui.widget.MyGridView;
import com.dtk.lib_view.imageview.SuperDraweeView;

/**
 * Fragment 视图层接口
 */

public interface PersonalCenterView {

    // 配置活动图片
    SuperDraweeView getConfigActImage();

    // 淘客工具 Base
    LinearLayout getTkToolsBaseLayout();

    // 工具条 Grid
    MyGridView getToolsGrid();

    // activity
    Activity getHostActivity();

    // 积分数
    TextView getPointNumView();

    // 上月预估
    TextView getLastMonthEstimateView();

    // 淘客工具 Grid
    MyGridView getTkToolsGrid();

    // 活动 Base
    LinearLayout getActivityBaseLayout();

    // 活动 Grid
    MyGridView getActivityGrid();

    // 工具条 Base
    LinearLayout getToolsBaseLayout();

    // 用户头像
    ImageView getUserLogo();

    // 登录/注册
    TextView getLoginRegisterView();

    // 个人中心签到条 Base
    RelativeLayout getSignBase();

    // 个人中心签到提示
    TextView getSignRemindView();

    // 签到条
    LinearLayout getSignInLayout();

    // 未签到提示
    LinearLayout getNotSignRemindLayout();

    // 未签到提示文字textView
    TextView getNotSignRemindView();

    // 积分指标部分Layout
    LinearLayout getPointInfoLayout();

    // 积分规则
    LinearLayout getPointRulesLayout();

    // 我要提现
    LinearLayout getPointWithdrawLayout();

    // 积分商城
    LinearLayout getPointStoreLayout();

    // 本月预估文字view
    TextView getThisMonthEstimateView();

    // 商品状态 Base
    LinearLayout getGoodsStatusLayout();

    // 我的订单 Base
    LinearLayout getMyOrderLayout();

    // 收藏 Base
    LinearLayout getCollectLayout();

    // 足迹 Base
    LinearLayout getFootprintLayout();

    // 配置活动 Base
    LinearLayout getConfigActBaseLayout();
}
