/*
 * Exposes the home tab's widgets to IndexHomePresenter: the category pager and tabs, search
 * suggestion, strategy button, category grid, error layout, sign-in states with the unread dot,
 * and floating ad parts, plus the host activity and the fragment itself.
 */
package com.fentador.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dtk.lib_view.imageview.SuperDraweeView;
import com.fentador.shoppingguide.ui.widget.HackyViewPager;
import com.fentador.shoppingguide.ui.widget.MyGridView;
import com.fentador.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface IndexHomeView {

    View getPlaceHolder();

    View getMsgPoint();

    LinearLayout getStrategyBtn();

    HackyViewPager getViewPager();

    CustomTabLayout getTabLayout();

    TextView getSearchRecommend();

    MyGridView getCategoryGrid();

    LinearLayout getErrorReloadBase();

    RelativeLayout getRelativeSignBase();

    LinearLayout getNotSignBase();

    LinearLayout getSignBase();

    LinearLayout getStrategyContainer();

    Activity getHostActivity();

    /**
     * Needed for its child FragmentManager, which owns the category pages.
     */
    Fragment asFragment();

    LinearLayout getFloatBase();

    LinearLayout getFloatCloseBtn();

    SuperDraweeView getFloatContent();
}
