/*
 * One rush-buy round's list: initData before loadData; setCurrentPosition moves the list.
 */
package com.fentador.shoppingguide.page.index.ddq.presenter;

public interface IndexDdqListPresenter {

    void initData();

    void loadData(int type);

    void setCurrentPosition(int position);
}
