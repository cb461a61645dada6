/*
 * Fills the home tab from one home response kept in homeData: category pages, search suggestion,
 * strategy link and floating ad are each drawn from it. loadHomeData fetches it and runs those
 * steps in order; they can be called again later and show nothing while homeData is null. Sign-in
 * state and the unread dot come from a separate per-user request. tabTitles is shared by the pager
 * and the category grid, so the grid lists nothing until the tabs are built.
 */
package com.fentador.shoppingguide.page.index.home.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dataoke.shoppingguide.app716408.R;
import com.fentador.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.fentador.shoppingguide.page.index.home.IndexHomeView;
import com.fentador.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.fentador.shoppingguide.page.web.WebPageActivity;
import com.fentador.shoppingguide.ui.adapter.TitledPagerAdapter;
import com.fentador.shoppingguide.ui.goods.GoodsListFragment;
import com.fentador.shoppingguide.util.common.LoginChecker;
import com.fentador.shoppingguide.util.network.ApiClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static com.fentador.shoppingguide.ui.goods.GoodsListLoader.setVisible;

/**
 * 首页：品类 Tab 与商品页、搜索建议、攻略、悬浮广告、签到状态与未读消息、品类菜单
 */
public class IndexHomePresenter {
    private final IndexHomeView view;
    /**
     * Null until the first successful home request; the methods that read it treat null as nothing
     * to show.
     */
    private JSONObject homeData;
    private final List<GoodsListFragment> tabFragments = new ArrayList<>();
    private final List<String> tabTitles = new ArrayList<>();
    /**
     * Set only by the close button and never reset, so the ad stays hidden across reloads for this
     * presenter's lifetime.
     */
    private boolean floatAdClosed;

    public IndexHomePresenter(IndexHomeView view) {
        this.view = view;
    }

    private Activity activity() {
        return view.getHostActivity();
    }

    /**
     * 取首页数据后显示各部分；失败时显示网络错误布局，“重新加载”再取
     */
    public void loadHomeData() {
        // Rebound on each call; the retry repeats the same request.
        view.getErrorReloadBase().findViewById(R.id.btn_net_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadHomeData();
            }
        });
        ApiClient.get("home", new ApiClient.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                homeData = data;
                // The steps below read homeData, so it is stored first.
                setVisible(view.getErrorReloadBase(), false);
                loadTabs();
                initTopBar();
                loadStrategy();
                loadFloatAd();
            }

            @Override
            public void onFailure(String message) {
                setVisible(view.getErrorReloadBase(), true);
            }
        });
    }

    /**
     * 每个品类一页商品
     */
    public void loadTabs() {
        // Builds once: later calls return while tabFragments has pages, so a reload keeps the
        // existing pager and titles.
        if (homeData == null || !tabFragments.isEmpty()) {
            return;
        }
        JSONArray categories = homeData.optJSONArray("categories");
        for (int i = 0; i < categories.length(); i++) {
            tabTitles.add(categories.optJSONObject(i).optString("name"));
            // Category id 3 gives the page query cat=3.
            tabFragments.add(GoodsListFragment.newInstance("cat=" + categories.optJSONObject(i).optInt("id")));
        }
        // Uses the fragment's child FragmentManager because the pager lives inside the home
        // fragment.
        view.getViewPager().setAdapter(new TitledPagerAdapter(view.asFragment().getChildFragmentManager(),
                tabFragments, tabTitles));
        view.getTabLayout().setViewPager(view.getViewPager());
    }

    /**
     * 搜索建议
     */
    public void initTopBar() {
        if (homeData != null) {
            view.getSearchRecommend().setText(homeData.optString("suggestion"));
        }
    }

    /**
     * 攻略：有攻略时显示，点击打开攻略页
     */
    public void loadStrategy() {
        // No home data, or no strategy object in it, hides the container.
        final JSONObject strategy = homeData == null ? null : homeData.optJSONObject("strategy");
        setVisible(view.getStrategyContainer(), strategy != null);
        if (strategy != null) {
            ((TextView) view.getStrategyBtn().getChildAt(0)).setText(strategy.optString("title"));
            view.getStrategyBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUrl(strategy.optString("url"));
                }
            });
        }
    }

    /**
     * 签到状态（未登录为未签到）与未读消息弹点
     */
    public void loadSignState() {
        // State is reset before the request, so logged-out users and a failed request both end
        // with not-signed and no dot.
        showSigned(false);
        setVisible(view.getMsgPoint(), false);
        if (!LoginChecker.isLoggedIn(activity())) {
            return;
        }
        ApiClient.get("user?name=" + ApiClient.encode(LoginChecker.getUserName(activity())), new ApiClient.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                showSigned(data.optBoolean("signed"));
                // The dot shows only for a positive unread count.
                setVisible(view.getMsgPoint(), data.optInt("unread") > 0);
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    private void showSigned(boolean signed) {
        setVisible(view.getNotSignBase(), !signed);
        setVisible(view.getSignBase(), signed);
    }

    /**
     * 悬浮广告：点击打开链接，关闭后不再显示
     */
    public void loadFloatAd() {
        final JSONObject ad = homeData == null ? null : homeData.optJSONObject("float_ad");
        // Hidden when there is no ad or it was closed; a closed ad still gets its image and
        // listeners set below.
        setVisible(view.getFloatBase(), ad != null && !floatAdClosed);
        if (ad == null) {
            return;
        }
        view.getFloatContent().setImageURI(Uri.parse(ad.optString("image")));
        view.getFloatContent().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl(ad.optString("url"));
            }
        });
        view.getFloatCloseBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatAdClosed = true;
                setVisible(view.getFloatBase(), false);
            }
        });
    }

    /**
     * 品类菜单：各品类名
     */
    public void loadCategories() {
        // Shares tabTitles with the pager, so it lists names only after loadTabs has run.
        view.getCategoryGrid().setAdapter(new ArrayAdapter<>(activity(), R.layout.item_grid_text, R.id.tv_grid_item, tabTitles));
    }

    /**
     * 以搜索建议为关键词搜索商品
     */
    public void openSearch() {
        // The shown suggestion is the keyword; the list page prepends goods?, so keyword shoes
        // requests goods?q=shoes after encoding.
        String keyword = view.getSearchRecommend().getText().toString();
        Intent intent = new Intent(activity(), NineGatherGoodsListActivity.class);
        intent.putExtra("intent_title", keyword);
        intent.putExtra("intent_tag", "search");
        intent.putExtra("intent_query", "q=" + ApiClient.encode(keyword));
        activity().startActivity(intent);
    }

    public void openUrl(String url) {
        WebPageActivity.open(activity(), url);
    }

    public GoodsListFragment getTabFragment(int position) {
        // List.get throws for a position outside the built tabs, including any position before
        // loadTabs.
        return tabFragments.get(position);
    }

    /**
     * 离开首页时收起浮动按钮
     */
    public void onPageHidden() {
        // Reaches the floating button through a static getter on the home fragment, not through
        // the view.
        setVisible(IndexHomeNewFragment.getFloatBtn(), false);
    }
}
