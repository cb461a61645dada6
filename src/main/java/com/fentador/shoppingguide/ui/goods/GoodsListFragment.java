/*
 * One goods page per category under the home or 9.9 tab. It builds a GoodsListLoader over its
 * layout, attaches the floating button of whichever parent tab holds it, and loads "goods?" plus
 * its query once it is both visible and prepared. Pull-to-refresh is on only under the home tab,
 * where it also refreshes that tab. The loaded flag limits the first load to once per created
 * view, whether initRecycler or a later visibility hint triggers it.
 */
package com.fentador.shoppingguide.ui.goods;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app716408.R;
import com.fentador.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.fentador.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.fentador.shoppingguide.ui.fragment.base.BaseFragment;

/**
 * 首页、9.9 各分类的商品页：可见时加载 query 对应的商品；浮动按钮用所在 Tab 的
 */
public class GoodsListFragment extends BaseFragment implements OnRefreshListener {
    private GoodsListLoader loader;
    private boolean loaded;

    /**
     * The query is kept in the arguments, which the fragment keeps when it is recreated.
     */
    public static GoodsListFragment newInstance(String query) {
        Bundle args = new Bundle();
        args.putString("query", query);
        GoodsListFragment fragment = new GoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new_list, container, false);
    }

    @Override
    protected void initRecycler() {
        SwipeToLoadLayout swipeLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        loader = new GoodsListLoader((RecyclerView) rootView.findViewById(R.id.swipe_target),
                swipeLayout, rootView.findViewById(R.id.linear_loading), rootView.findViewById(R.id.linear_net_error_reload),
                rootView.findViewById(R.id.btn_net_error_reload), rootView.findViewById(R.id.relative_empty_base));
        // Any parent other than the home tab is treated as the 9.9 tab.
        if (getParentFragment() instanceof IndexHomeNewFragment) {
            loader.setFloatButton(IndexHomeNewFragment.getFloatBtn(), IndexHomeNewFragment.getFloatBtnNum(),
                    IndexHomeNewFragment.getFloatBtnToTop());
            swipeLayout.setOnRefreshListener(this);
        } else {
            // 9.9 的下拉刷新在 Tab 整体上
            loader.setFloatButton(IndexNineNewFragment.getFloatBtnLayout(), IndexNineNewFragment.getFloatNumLayout(),
                    IndexNineNewFragment.getFloatToTopLayout());
            swipeLayout.setRefreshEnabled(false);
        }
        // Marks the view ready and resets loaded so a recreated view loads again, then tries the
        // load in case the visibility hint came before the view.
        isPrepared = true;
        loaded = false;
        loadFirstPage();
    }

    @Override
    protected void loadFirstPage() {
        // E.g. a true hint before the view exists finds isPrepared false and does nothing;
        // initRecycler then calls this again and the load goes ahead.
        if (isVisibleToUser && isPrepared && !loaded) {
            loaded = true;
            loader.load(goodsPath(), false);
        }
    }

    /**
     * 首页的下拉刷新也刷新首页数据
     */
    @Override
    public void onRefresh() {
        if (getParentFragment() instanceof IndexHomeNewFragment) {
            IndexHomeNewFragment.refresh();
        }
        // refresh true keeps the loading layout hidden while the swipe indicator shows.
        loader.load(goodsPath(), true);
    }

    private String goodsPath() {
        // E.g. a query of "cid=3" gives the path "goods?cid=3".
        return "goods?" + getArguments().getString("query");
    }
}
