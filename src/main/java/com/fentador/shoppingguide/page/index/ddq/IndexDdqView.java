/*
 * Contract between the rush-buy parent page and IndexDdqPresenterImpl. It supplies the host
 * activity, the child fragment manager, the tab background, the indicator, the view pager, and the
 * loading and error views. IndexDdqNewFragment implements it.
 */
package com.fentador.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fentador.shoppingguide.ui.widget.HackyViewPager;
import com.fentador.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

public interface IndexDdqView {

    LinearLayout getErrorLayout();

    Button getErrorButton();

    Activity getHostActivity();

    FragmentManager getHostFragmentManager();

    RelativeLayout getTabBackground();

    RecyclerIndicatorView getIndicatorView();

    HackyViewPager getViewPager();

    LinearLayout getLoadingLayout();

}
