/*
 * Goods list page contract: prepareLoad builds the loader, then loadData fetches.
 */
package com.fentador.shoppingguide.page.index.nine.presenter;

public interface NineGatherPresenter {

    void prepareLoad();

    void loadData(int type);
}
