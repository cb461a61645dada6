/*
 * Personal center contract: refresh everything, or reload sign-in, points and menus separately.
 */
package com.fentador.shoppingguide.page.index.personal.presenter;

public interface PersonalCenterPresenter {

    void refreshData();

    void loadSignInfo();

    void loadPointInfo();

    void loadMenus();
}
