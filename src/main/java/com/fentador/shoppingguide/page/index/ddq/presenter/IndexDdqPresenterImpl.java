/*
 * Fetches the rush-buy rounds and turns each into a RushBuyRoundBean and a list fragment,
 * installing them in the ViewPager together with the indicator. While loading it shows the loading
 * layout; on failure it shows the error layout, whose button calls loadRounds again and whose
 * layout opens network settings.
 */
package com.fentador.shoppingguide.page.index.ddq.presenter;

import android.view.View;

import com.fentador.shoppingguide.model.RushBuyRoundBean;
import com.fentador.shoppingguide.page.index.ddq.IndexDdqNewListFragment;
import com.fentador.shoppingguide.page.index.ddq.IndexDdqView;
import com.fentador.shoppingguide.ui.adapter.TitledPagerAdapter;
import com.fentador.shoppingguide.util.network.ApiClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static com.fentador.shoppingguide.ui.goods.GoodsListLoader.openNetworkSettingOnClick;
import static com.fentador.shoppingguide.ui.goods.GoodsListLoader.setVisible;

/**
 * 抢购：各场次，一场一页商品
 */
public class IndexDdqPresenterImpl implements IndexDdqPresenter {
    private final IndexDdqView view;

    public IndexDdqPresenterImpl(IndexDdqView view) {
        this.view = view;
    }

    @Override
    public void loadRounds() {
        setVisible(view.getLoadingLayout(), true);
        setVisible(view.getErrorLayout(), false);
        // Rebound on every call; a click restarts the whole request, loading layout included.
        view.getErrorButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRounds();
            }
        });
        openNetworkSettingOnClick(view.getErrorLayout());
        ApiClient.get("rounds", new ApiClient.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                setVisible(view.getLoadingLayout(), false);
                JSONArray rounds = data.optJSONArray("rounds");
                List<IndexDdqNewListFragment> pages = new ArrayList<>();
                List<String> titles = new ArrayList<>();
                for (int i = 0; i < rounds.length(); i++) {
                    RushBuyRoundBean round = new RushBuyRoundBean();
                    round.setRound_id(rounds.optJSONObject(i).optInt("id"));
                    round.setRound_show(rounds.optJSONObject(i).optString("show"));
                    round.setRound_status(rounds.optJSONObject(i).optString("status"));
                    // The index i goes with each round and matches that fragment's position in the
                    // pager.
                    pages.add(IndexDdqNewListFragment.newInstance(round, i));
                    // Tab titles take two lines, the show text above the status text.
                    titles.add(round.getRound_show() + "\n" + round.getRound_status());
                }
                // Each successful load installs a fresh adapter, replacing pages from any earlier
                // one.
                view.getViewPager().setAdapter(new TitledPagerAdapter(view.getHostFragmentManager(), pages, titles));
                // The indicator gets the same titles list, so its labels line up with the pages.
                view.getIndicatorView().setViewPager(view.getViewPager(), titles);
            }

            @Override
            public void onFailure(String message) {
                // Pages from an earlier success are left in the pager.
                setVisible(view.getLoadingLayout(), false);
                setVisible(view.getErrorLayout(), true);
            }
        });
    }
}
