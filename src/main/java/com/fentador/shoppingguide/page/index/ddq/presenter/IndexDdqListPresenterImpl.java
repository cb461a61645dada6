/*
 * Builds a GoodsListLoader for one round's page, with its empty layout and floating button, and
 * loads goods for the round id taken from the view's RushBuyRoundBean.
 */
package com.fentador.shoppingguide.page.index.ddq.presenter;

import com.fentador.shoppingguide.page.index.ddq.IndexDdqListView;
import com.fentador.shoppingguide.ui.goods.GoodsListLoader;

/**
 * 抢购一场的商品；没有商品时显示空布局
 */
public class IndexDdqListPresenterImpl implements IndexDdqListPresenter {
    private final IndexDdqListView view;
    private GoodsListLoader loader;

    public IndexDdqListPresenterImpl(IndexDdqListView view) {
        this.view = view;
    }

    @Override
    public void initData() {
        loader = new GoodsListLoader(view.getRecyclerView(), view.getSwipeLayout(), view.getLoadingLayout(),
                view.getErrorLayout(), view.getErrorButton(), view.getEmptyLayout());
        loader.setFloatButton(view.getFloatBtnLayout(), view.getFloatBtnNumLayout(), view.getFloatBtnToTopLayout());
    }

    /**
     * 70004 首次加载，70001 下拉刷新
     */
    @Override
    public void loadData(int type) {
        // Round id 5 requests goods?round=5; only 70001 passes true as the refresh flag.
        loader.load("goods?round=" + view.getRoundBean().getRound_id(), type == 70001);
    }

    @Override
    public void setCurrentPosition(int position) {
        // Calls before initData are ignored, since the loader does not exist yet.
        if (loader != null) {
            loader.showPosition(position);
        }
    }
}
