package com.fentador.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fentador.shoppingguide.ui.widget.HackyViewPager;
import com.fentador.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

public abstract interface IndexDdqView {

    public abstract LinearLayout getErrorLayout();

    public abstract Button getErrorButton();

    public abstract Activity getHostActivity();

    public abstract FragmentManager getHostFragmentManager();

    public abstract RelativeLayout getTabBackground();

    public abstract RecyclerIndicatorView getIndicatorView();

    public abstract HackyViewPager getViewPager();

    public abstract LinearLayout getLoadingLayout();

}
