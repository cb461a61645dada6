/*
 * Builds a GoodsListLoader with the floating button and no empty layout, then loads goods for the
 * query string the opening intent carries in intent_query.
 */
package com.fentador.shoppingguide.page.index.nine.presenter;

import com.fentador.shoppingguide.page.index.nine.NineGatherView;
import com.fentador.shoppingguide.ui.goods.GoodsListLoader;

/**
 * 商品列表页：intent_query 所指的商品（某个 9.9 合集，或搜索的关键词）
 */
public class NineGatherPresenterImpl implements NineGatherPresenter {
    private final NineGatherView view;
    private GoodsListLoader loader;

    public NineGatherPresenterImpl(NineGatherView view) {
        this.view = view;
    }

    @Override
    public void prepareLoad() {
        view.getLoadingMessageText().setText("正在加载...");
        loader = new GoodsListLoader(view.getRecyclerView(), view.getSwipeLayout(), view.getLoadingLayout(),
                view.getErrorLayout(), view.getErrorReloadButton(), null);
        loader.setFloatButton(view.getFloatBtnLayout(), view.getFloatNumLayout(), view.getFloatToTopLayout());
    }

    /**
     * 70002 首次加载，70001 下拉刷新
     */
    @Override
    public void loadData(int type) {
        // Appended as given, e.g. intent_query gather=abc requests goods?gather=abc; it is reread
        // from the activity's intent on each call.
        loader.load("goods?" + view.getContext().getIntent().getStringExtra("intent_query"), type == 70001);
    }
}
