/*
 * Takes one goods RecyclerView through a load. load remembers the path and shows the loading
 * layout unless it is a pull refresh. A failure then shows the error layout, whose retry reuses
 * the last path; a success fills the adapter and the empty layout and runs the optional onLoaded
 * callback. Scrolling updates a floating button that several loaders may share, so each update
 * points its tap at this loader's list.
 */
package com.fentador.shoppingguide.ui.goods;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app716408.R;
import com.fentador.shoppingguide.util.network.ApiClient;
import com.fentador.shoppingguide.util.network.NetworkSettingUtil;

import org.json.JSONObject;

/**
 * 商品列表的加载：加载中布局、下拉刷新、错误布局（重新加载、网络设置）、空布局，以及浮动按钮（位置 / 总数、回到顶部）。
 */
public class GoodsListLoader {
    private final RecyclerView recycler;
    private final SwipeToLoadLayout swipeLayout;
    private final View loadingLayout;
    private final View errorLayout;
    private final View emptyLayout;
    private final GoodsListAdapter adapter = new GoodsListAdapter();
    private View floatBtn;
    private View floatNumLayout;
    private TextView floatNumCurrent;
    private TextView floatNumTotal;
    private View floatToTopLayout;
    /**
     * Last requested path, which retry loads again; null until the first load.
     */
    private String path;
    /**
     * Taken from the last successful response and shown as the total beside the position.
     */
    private int total;
    private Runnable onLoaded;
    /**
     * Attached to the floating button on each showPosition, so it scrolls whichever list scrolled
     * last.
     */
    private final View.OnClickListener toTop = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            recycler.scrollToPosition(0);
            setVisible(floatBtn, false);
        }
    };

    public GoodsListLoader(RecyclerView recycler, SwipeToLoadLayout swipeLayout, View loadingLayout,
                           View errorLayout, View errorButton, View emptyLayout) {
        this.recycler = recycler;
        this.swipeLayout = swipeLayout;
        this.loadingLayout = loadingLayout;
        this.errorLayout = errorLayout;
        this.emptyLayout = emptyLayout;
        // A manager set in the layout is kept, otherwise a vertical linear one is used; the scroll
        // listener casts to LinearLayoutManager, so a preset manager must be one.
        if (recycler.getLayoutManager() == null) {
            recycler.setLayoutManager(new LinearLayoutManager(recycler.getContext()));
        }
        recycler.setAdapter(adapter);
        errorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load(path, false);
            }
        });
        openNetworkSettingOnClick(errorLayout);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Adds one to make the position one-based: first visible index 0 shows 1, index 4
                // shows 5.
                showPosition(((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() + 1);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // While scrolling the position count shows; once idle, the back-to-top view
                // replaces it.
                setVisible(floatNumLayout, newState != RecyclerView.SCROLL_STATE_IDLE);
                setVisible(floatToTopLayout, newState == RecyclerView.SCROLL_STATE_IDLE);
            }
        });
    }

    public GoodsListAdapter getAdapter() {
        return adapter;
    }

    public void setOnLoaded(Runnable onLoaded) {
        this.onLoaded = onLoaded;
    }

    public void setFloatButton(View floatBtn, View floatNumLayout, View floatToTopLayout) {
        // floatNumLayout cannot be null here, since its text views are looked up from it.
        this.floatBtn = floatBtn;
        this.floatNumLayout = floatNumLayout;
        this.floatToTopLayout = floatToTopLayout;
        floatNumCurrent = (TextView) floatNumLayout.findViewById(R.id.tv_float_btn_num_current);
        floatNumTotal = (TextView) floatNumLayout.findViewById(R.id.tv_float_btn_num_total);
    }

    /**
     * 浮动按钮显示当前位置 / 总数，离开第一项后才显示；点击回到本列表顶部（几个列表共用一个浮动按钮）
     */
    public void showPosition(int position) {
        if (floatBtn == null) {
            return;
        }
        // Set again on every update so a shared button scrolls the list that moved last.
        floatBtn.setOnClickListener(toTop);
        floatNumCurrent.setText(String.valueOf(position));
        floatNumTotal.setText(String.valueOf(total));
        setVisible(floatNumLayout, true);
        setVisible(floatToTopLayout, false);
        // Hidden on the first item: index 0 gives position 1 and hides it, index 1 gives 2 and
        // shows it.
        setVisible(floatBtn, position > 1);
    }

    /**
     * 加载 path 的商品；refresh 为下拉刷新，否则显示加载中布局
     */
    public void load(String path, boolean refresh) {
        this.path = path;
        // A refresh keeps the loading layout hidden because the swipe indicator shows progress.
        setVisible(loadingLayout, !refresh);
        setVisible(errorLayout, false);
        ApiClient.get(path, new ApiClient.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                finish(false);
                // A missing total reads as 0.
                total = data.optInt("total");
                // setGoods also clears any selection, since indexes refer to the previous list.
                adapter.setGoods(data.optJSONArray("goods"));
                // Only a successful load changes the empty layout.
                setVisible(emptyLayout, adapter.getItemCount() == 0);
                if (onLoaded != null) {
                    onLoaded.run();
                }
            }

            @Override
            public void onFailure(String message) {
                finish(true);
            }
        });
    }

    private void finish(boolean failed) {
        setVisible(loadingLayout, false);
        setVisible(errorLayout, failed);
        // swipeLayout may be null, so this check keeps the reset of the swipe indicator optional.
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
    }

    /**
     * 错误布局里的“网络设置”打开系统的网络设置
     */
    public static void openNetworkSettingOnClick(View errorLayout) {
        errorLayout.findViewById(R.id.tv_net_error_go_net_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkSettingUtil.openNetworkSetting(v.getContext());
            }
        });
    }

    /**
     * Does nothing for a null view, so float views that were never set can be passed.
     */
    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
