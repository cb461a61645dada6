/*
 * Favorites page contract: init wires the views once, then loadData fetches the list.
 */
package com.fentador.shoppingguide.page.favorite.presenter;

public interface FavoritePresenter {

    void init();

    void loadData(int type);
}
