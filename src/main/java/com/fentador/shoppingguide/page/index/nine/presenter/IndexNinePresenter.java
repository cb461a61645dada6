/*
 * Loads the 9.9 tab from one request that returns both collections and categories. Collections
 * feed a horizontal navigation list whose items open the goods list page with a gather query;
 * categories become one GoodsListFragment per tab, limited by max_price=9.9. gathers is state read
 * by the navigation adapter, so replacing it and notifying redraws the list, while category pages
 * are built only once. refreshData reloads this data and also asks the visible page to refresh.
 */
package com.fentador.shoppingguide.page.index.nine.presenter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app716408.R;
import com.fentador.shoppingguide.page.index.nine.IndexNineView;
import com.fentador.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.fentador.shoppingguide.page.web.WebPageActivity;
import com.fentador.shoppingguide.ui.adapter.TitledPagerAdapter;
import com.fentador.shoppingguide.ui.goods.GoodsListFragment;
import com.fentador.shoppingguide.util.network.ApiClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static com.fentador.shoppingguide.ui.goods.GoodsListLoader.setVisible;

/**
 * 9.9：顶部合集导航，各分类一页 9.9 商品
 */
public class IndexNinePresenter {
    private final IndexNineView view;
    private final List<GoodsListFragment> pages = new ArrayList<>();
    /**
     * Starts empty so the navigation adapter counts zero items before the first response.
     */
    private JSONArray gathers = new JSONArray();

    public IndexNinePresenter(IndexNineView view) {
        this.view = view;
    }

    /**
     * 70002 首次加载（加载中布局），70001 下拉刷新
     */
    public void loadData(int type) {
        // Only a first load shows the full loading layout; a refresh relies on the swipe spinner,
        // which both callbacks stop.
        setVisible(view.getLoadingLayout(), type == 70002);
        setVisible(view.getErrorLayout(), false);
        // A retry always counts as a first load.
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(70002);
            }
        });
        ApiClient.get("nine", new ApiClient.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                setVisible(view.getLoadingLayout(), false);
                view.getSwipeLayout().setRefreshing(false);
                // Replaced on each success before showNavigation, which then only notifies the
                // existing adapter.
                gathers = data.optJSONArray("gathers");
                showNavigation();
                showPages(data.optJSONArray("categories"));
            }

            @Override
            public void onFailure(String message) {
                setVisible(view.getLoadingLayout(), false);
                view.getSwipeLayout().setRefreshing(false);
                setVisible(view.getErrorLayout(), true);
            }
        });
    }

    public void refreshData() {
        loadData(70001);
        // The page at the pager's current item refreshes its own goods alongside the request
        // above; before pages exist only that request runs.
        if (!pages.isEmpty()) {
            pages.get(view.getViewPager().getCurrentItem()).onRefresh();
        }
    }

    /**
     * 推送的链接：打开链接页
     */
    public void jumpToPage(String url) {
        WebPageActivity.open(view.getHostActivity(), url);
    }

    private void showPages(JSONArray categories) {
        // Pages are built from the first response only; later categories are ignored, keeping
        // fragments and titles stable.
        if (!pages.isEmpty()) {
            return;
        }
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < categories.length(); i++) {
            titles.add(categories.optJSONObject(i).optString("name"));
            // Category id 4 gives cat=4&max_price=9.9.
            pages.add(GoodsListFragment.newInstance("cat=" + categories.optJSONObject(i).optInt("id") + "&max_price=9.9"));
        }
        view.getViewPager().setAdapter(new TitledPagerAdapter(view.getSupportFragmentManager(), pages, titles));
        view.getTabLayout().setViewPager(view.getViewPager());
    }

    /**
     * 合集导航：点击打开该合集的商品列表页
     */
    private void showNavigation() {
        RecyclerView navigation = view.getNavigationRecycler();
        // The adapter exists after the first load, so later loads only redraw from the new
        // gathers.
        if (navigation.getAdapter() != null) {
            navigation.getAdapter().notifyDataSetChanged();
            return;
        }
        navigation.setLayoutManager(new LinearLayoutManager(view.getHostActivity(), LinearLayoutManager.HORIZONTAL, false));
        navigation.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_grid_text, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                // Read from the field at bind time, so items follow the latest gathers array.
                final JSONObject gather = gathers.optJSONObject(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_grid_item)).setText(gather.optString("title"));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(view.getHostActivity(), NineGatherGoodsListActivity.class);
                        intent.putExtra("intent_title", gather.optString("title"));
                        intent.putExtra("intent_tag", gather.optString("tag"));
                        // The tag is URL-encoded; the list page then requests goods?gather=
                        // followed by it.
                        intent.putExtra("intent_query", "gather=" + ApiClient.encode(gather.optString("tag")));
                        view.getHostActivity().startActivity(intent);
                    }
                });
            }

            @Override
            public int getItemCount() {
                // Count follows the current gathers array.
                return gathers.length();
            }
        });
    }
}
