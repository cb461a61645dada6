/*
 * Gives the favorites presenter every widget it drives: the login prompt, the swipe-refresh goods
 * list with its loading and error states, and the management bar with the select-all and
 * select-invalid checkboxes, their bracketed counts and the delete button, plus the host activity.
 */
package com.fentador.shoppingguide.page.favorite;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public interface FavoriteView {

    CheckBox getCollectAllCheckBox();

    TextView getCollectAllRemindText();

    TextView getCollectManageText();

    LinearLayout getInvalidBaseLayout();

    RecyclerView getGoodsListView();

    TextView getCollectAllBracketLeft();

    TextView getCollectAllNumText();

    TextView getCollectAllBracketRight();

    LinearLayout getCollectDeleteLayout();

    LinearLayout getLoadingLayout();

    SwipeToLoadLayout getSwipeToLoadLayout();

    LinearLayout getErrorReloadLayout();

    Button getErrorReloadButton();

    TextView getLoadingMessageText();

    LinearLayout getNotLoginLayout();

    /**
     * Serves as the Context for login checks and for starting the login screen.
     */
    Activity getHostActivity();

    LinearLayout getCollectManageLayout();

    LinearLayout getInvalidCbxLayout();

    CheckBox getInvalidCheckBox();

    TextView getInvalidRemindText();

    TextView getInvalidBracketLeft();

    TextView getInvalidNumText();

    TextView getInvalidBracketRight();

    LinearLayout getAllBaseLayout();

    LinearLayout getAllCbxLayout();
}
