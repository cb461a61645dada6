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

public abstract interface IndexDdqListView {

    public abstract BetterRecyclerView getRecyclerView();

    public abstract RushBuyRoundBean getRoundBean();

    public abstract String getShowTitle();

    public abstract String getPageTitle();

    public abstract SwipeToLoadLayout getSwipeLayout();

    public abstract LinearLayoutManager getLayoutManager();

    public abstract RelativeLayout getEmptyLayout();

    public abstract RelativeLayout getFloatBtnLayout();

    public abstract LinearLayout getFloatBtnNumLayout();

    public abstract LinearLayout getFloatBtnToTopLayout();

    public abstract CoordinatorLayout getCoordinatorLayout();

    public abstract AppBarLayout getAppBarLayout();

    public abstract LinearLayout getErrorLayout();

    public abstract LinearLayout getLoadingLayout();

    public abstract Button getErrorButton();

    public abstract Activity getHostActivity();
}
