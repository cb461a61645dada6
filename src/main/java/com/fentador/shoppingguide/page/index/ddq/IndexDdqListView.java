/*
 * Contract between one rush-buy list page and IndexDdqListPresenterImpl, which gets the page as
 * this interface. It exposes the list's recycler, layout manager and swipe-refresh layout, the
 * round being shown, and the empty, error and loading layouts. In IndexDdqNewListFragment, the
 * floating button, coordinator and app bar getters return views owned by the parent
 * IndexDdqNewFragment, so those can be null while that parent has no view.
 */
package com.fentador.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.fentador.shoppingguide.model.RushBuyRoundBean;
import com.fentador.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface IndexDdqListView {

    BetterRecyclerView getRecyclerView();

    RushBuyRoundBean getRoundBean();

    String getShowTitle();

    String getPageTitle();

    SwipeToLoadLayout getSwipeLayout();

    LinearLayoutManager getLayoutManager();

    RelativeLayout getEmptyLayout();

    RelativeLayout getFloatBtnLayout();

    LinearLayout getFloatBtnNumLayout();

    LinearLayout getFloatBtnToTopLayout();

    CoordinatorLayout getCoordinatorLayout();

    AppBarLayout getAppBarLayout();

    LinearLayout getErrorLayout();

    LinearLayout getLoadingLayout();

    Button getErrorButton();

    Activity getHostActivity();
}
