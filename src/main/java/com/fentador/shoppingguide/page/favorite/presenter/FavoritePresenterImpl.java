/*
 * Drives the favorites screen through a FavoriteView: init builds one GoodsListLoader and wires
 * the login button, manage toggle, both select-all areas and delete, then loadData either shows
 * the login prompt or loads the user's favorites. After each load the loader's callback counts
 * total and invalid items into the two number texts. Manage mode is the shared state:
 * setManageMode clears both checkboxes and tells the adapter, and a successful delete leaves
 * manage mode and reloads as a first load. init must run before loadData, since both use the
 * loader it creates.
 */
package com.fentador.shoppingguide.page.favorite.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.dataoke.shoppingguide.app716408.R;
import com.fentador.shoppingguide.page.favorite.FavoriteView;
import com.fentador.shoppingguide.page.personal.login.UserLoginActivity;
import com.fentador.shoppingguide.ui.goods.GoodsListAdapter;
import com.fentador.shoppingguide.ui.goods.GoodsListLoader;
import com.fentador.shoppingguide.util.common.LoginChecker;
import com.fentador.shoppingguide.util.network.ApiClient;

import org.json.JSONObject;

import static com.fentador.shoppingguide.ui.goods.GoodsListLoader.setVisible;

/**
 * 收藏：未登录显示去登录；已登录列出收藏（有效与失效），管理模式下全选 / 选失效并删除
 */
public class FavoritePresenterImpl implements FavoritePresenter {
    private final FavoriteView view;
    private GoodsListLoader loader;
    /**
     * True while the select bars and delete button are shown; flipped by tapping the manage
     * layout.
     */
    private boolean manageMode;

    public FavoritePresenterImpl(FavoriteView view) {
        this.view = view;
    }

    private Activity activity() {
        return view.getHostActivity();
    }

    @Override
    public void init() {
        view.getLoadingMessageText().setText("正在加载...");
        // The last argument is null, unlike the rush-buy list, which passes its empty layout here.
        loader = new GoodsListLoader(view.getGoodsListView(), view.getSwipeToLoadLayout(), view.getLoadingLayout(),
                view.getErrorReloadLayout(), view.getErrorReloadButton(), null);
        // Recounts on the loader's callback so the bracketed numbers match the adapter's current
        // items.
        loader.setOnLoaded(new Runnable() {
            @Override
            public void run() {
                showCounts();
            }
        });
        view.getNotLoginLayout().findViewById(R.id.btn_to_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity().startActivity(new Intent(activity(), UserLoginActivity.class));
            }
        });
        view.getCollectManageLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setManageMode(!manageMode);
            }
        });
        // Bound as a pair: each area clears the other's checkbox, so only one selection mode is
        // active at a time.
        bindSelectAll(view.getAllCbxLayout(), view.getCollectAllCheckBox(), view.getInvalidCheckBox(), false);
        bindSelectAll(view.getInvalidCbxLayout(), view.getInvalidCheckBox(), view.getCollectAllCheckBox(), true);
        view.getCollectDeleteLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelected();
            }
        });
        // Starts outside manage mode; this also pushes false to the adapter, so the loader must
        // already be built above.
        setManageMode(false);
    }

    /**
     * 70002 首次加载，70001 刷新
     */
    @Override
    public void loadData(int type) {
        // Login is checked on every call, so calling loadData again after returning from the login
        // screen hides the prompt and shows the list.
        boolean loggedIn = LoginChecker.isLoggedIn(activity());
        setVisible(view.getNotLoginLayout(), !loggedIn);
        setVisible(view.getSwipeToLoadLayout(), loggedIn);
        setVisible(view.getCollectManageLayout(), loggedIn);
        // Logged out: leave manage mode so a later login does not find stale checkboxes or a
        // visible delete bar.
        if (!loggedIn) {
            setManageMode(false);
            return;
        }
        // The user name is URL-encoded into the query; only type 70001 passes true as the refresh
        // flag, any other type loads as a first load.
        loader.load("favorites?name=" + ApiClient.encode(LoginChecker.getUserName(activity())), type == 70001);
    }

    private void setManageMode(boolean manage) {
        manageMode = manage;
        view.getCollectManageText().setText(manage ? "完成" : "管理");
        setVisible(view.getAllBaseLayout(), manage);
        setVisible(view.getInvalidBaseLayout(), manage);
        setVisible(view.getCollectDeleteLayout(), manage);
        // Both checkboxes are cleared on every switch, entering or leaving, so a selection never
        // carries over.
        view.getCollectAllCheckBox().setChecked(false);
        view.getInvalidCheckBox().setChecked(false);
        loader.getAdapter().setManageMode(manage);
    }

    /**
     * 点击勾选框所在部分：切换勾选，勾选全部（或全部失效商品），另一个勾选框取消
     */
    private void bindSelectAll(View base, final CheckBox checkBox, final CheckBox other, final boolean onlyInvalid) {
        base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles this box and hands the new state to the adapter, so a second tap
                // deselects everything again.
                checkBox.setChecked(!checkBox.isChecked());
                other.setChecked(false);
                loader.getAdapter().selectAll(checkBox.isChecked(), onlyInvalid);
            }
        });
    }

    /**
     * 收藏数与失效数
     */
    private void showCounts() {
        GoodsListAdapter adapter = loader.getAdapter();
        int invalid = 0;
        // Items whose JSON lacks valid count as valid; e.g. three items with one valid:false show
        // 3 and 1.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            invalid += adapter.getGoods(i).optBoolean("valid", true) ? 0 : 1;
        }
        view.getCollectAllNumText().setText(String.valueOf(adapter.getItemCount()));
        view.getInvalidNumText().setText(String.valueOf(invalid));
    }

    private void deleteSelected() {
        StringBuilder ids = new StringBuilder();
        for (int position : loader.getAdapter().getSelected()) {
            // Joins the selected ids with commas, e.g. positions holding ids 7 and 12 give "7,12";
            // an item without id contributes 0 via optInt.
            ids.append(ids.length() == 0 ? "" : ",").append(loader.getAdapter().getGoods(position).optInt("id"));
        }
        // Nothing selected: no request is sent.
        if (ids.length() == 0) {
            return;
        }
        ApiClient.post("favorites/delete?name=" + ApiClient.encode(LoginChecker.getUserName(activity())) + "&ids=" + ids,
                new ApiClient.Callback() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        // Leaving manage mode first clears checkboxes and adapter selection; 70002
                        // then reloads with the refresh flag false.
                        setManageMode(false);
                        loadData(70002);
                    }

                    @Override
                    public void onFailure(String message) {
                        // On failure only the error layout is shown; manage mode and the selection
                        // stay as they were.
                        setVisible(view.getErrorReloadLayout(), true);
                    }
                });
    }
}
