/*
 * Drives the personal-center screen through the PersonalCenterView it was built with. refreshData
 * sets the login label and what taps lead to. loadSignInfo and loadPointInfo first put their
 * layouts into the logged-out state, and only for a logged-in user fetch that user's record to
 * fill the sign-in strip or the point and estimate figures. loadMenus fetches the three menu
 * groups and the configured activity. The presenter keeps no state besides the view, so every call
 * reads login status anew, and a failed request leaves the layouts as they were last set.
 */
package com.fentador.shoppingguide.page.index.personal.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.dataoke.shoppingguide.app716408.R;
import com.fentador.shoppingguide.page.index.personal.PersonalCenterView;
import com.fentador.shoppingguide.page.personal.login.UserLoginActivity;
import com.fentador.shoppingguide.page.point.SignInActivity;
import com.fentador.shoppingguide.page.web.WebPageActivity;
import com.fentador.shoppingguide.ui.widget.MyGridView;
import com.fentador.shoppingguide.util.common.LoginChecker;
import com.fentador.shoppingguide.util.network.ApiClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static com.fentador.shoppingguide.ui.goods.GoodsListLoader.setVisible;

/**
 * 个人中心：用户、签到条、积分与预估、菜单与配置活动
 */
public class PersonalCenterPresenterImpl implements PersonalCenterPresenter {
    /**
     * The only state held; the host activity is fetched from it on each use rather than kept.
     */
    private final PersonalCenterView view;

    public PersonalCenterPresenterImpl(PersonalCenterView view) {
        this.view = view;
    }

    private Activity activity() {
        return view.getHostActivity();
    }

    /**
     * Read fresh on every call, so a login finished on another page counts on the next refresh.
     */
    private boolean isLoggedIn() {
        return LoginChecker.isLoggedIn(activity());
    }

    /**
     * 已登录时打开 page，未登录时打开登录页
     */
    private void openIfLoggedIn(Class<?> page) {
        // Login status is checked when the tap happens, not when the listener is attached.
        activity().startActivity(new Intent(activity(), isLoggedIn() ? page : UserLoginActivity.class));
    }

    /**
     * 用户头像与登录 / 注册：未登录时点击登录，已登录显示用户名
     */
    @Override
    public void refreshData() {
        // Shows the stored user name when logged in, otherwise the login/register prompt.
        view.getLoginRegisterView().setText(isLoggedIn() ? LoginChecker.getUserName(activity()) : "登录/注册");
        // One listener is shared by the label and the avatar; once a user is logged in, tapping
        // either does nothing.
        View.OnClickListener toLogin = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLoggedIn()) {
                    activity().startActivity(new Intent(activity(), UserLoginActivity.class));
                }
            }
        };
        view.getLoginRegisterView().setOnClickListener(toLogin);
        view.getUserLogo().setOnClickListener(toLogin);
        // A logged-out tap on the sign area leads to the login page instead of SignInActivity.
        view.getSignBase().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openIfLoggedIn(SignInActivity.class);
            }
        });
    }

    /**
     * 签到条：已签到显示签到天数，未签到（或未登录）显示提醒
     */
    @Override
    public void loadSignInfo() {
        // Runs refreshData first so the label and listeners match the current login status before
        // the strip is set.
        refreshData();
        // Starts from the not-signed layout, so a logged-out user and a failed request both leave
        // the reminder showing.
        setVisible(view.getSignInLayout(), false);
        setVisible(view.getNotSignRemindLayout(), true);
        // The text is chosen before the early return, so logged-out users see the prompt to log in
        // and sign.
        view.getNotSignRemindView().setText(isLoggedIn() ? "今日未签到，去签到" : "登录后签到领积分");
        if (!isLoggedIn()) {
            return;
        }
        loadUser(new ApiClient.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                // A missing "signed" key reads as false, which keeps the reminder visible.
                boolean signed = data.optBoolean("signed");
                setVisible(view.getSignInLayout(), signed);
                setVisible(view.getNotSignRemindLayout(), !signed);
                // The day count is written whether or not the strip is shown; a missing sign_days
                // shows 0.
                view.getSignRemindView().setText("已签到 " + data.optInt("sign_days") + " 天");
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    /**
     * 积分、本月与上月预估；未登录时不显示
     */
    @Override
    public void loadPointInfo() {
        // Hidden first, so logged-out users and failed requests never see figures.
        setVisible(view.getPointInfoLayout(), false);
        if (!isLoggedIn()) {
            return;
        }
        loadUser(new ApiClient.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                setVisible(view.getPointInfoLayout(), true);
                view.getPointNumView().setText(String.valueOf(data.optInt("points")));
                // Two decimals with rounding, e.g. 12.345 shows as ¥12.35.
                view.getThisMonthEstimateView().setText(String.format("¥%.2f", data.optDouble("estimate_this_month")));
                view.getLastMonthEstimateView().setText(String.format("¥%.2f", data.optDouble("estimate_last_month")));
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    /**
     * Both loaders call this, and each call sends its own GET for the stored user name, encoded
     * through ApiClient.encode, so the sign and point loads make separate requests.
     */
    private void loadUser(ApiClient.Callback callback) {
        ApiClient.get("user?name=" + ApiClient.encode(LoginChecker.getUserName(activity())), callback);
    }

    /**
     * 三组菜单与配置活动，各自有内容时才显示；点击打开其链接
     */
    @Override
    public void loadMenus() {
        ApiClient.get("menus", new ApiClient.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                // Each group is shown only when its array has items; a missing key counts as
                // empty.
                showMenu(view.getTkToolsBaseLayout(), view.getTkToolsGrid(), data.optJSONArray("tk_tools"));
                showMenu(view.getActivityBaseLayout(), view.getActivityGrid(), data.optJSONArray("activity"));
                showMenu(view.getToolsBaseLayout(), view.getToolsGrid(), data.optJSONArray("tools"));
                // A missing config_act hides the whole activity block.
                final JSONObject act = data.optJSONObject("config_act");
                setVisible(view.getConfigActBaseLayout(), act != null);
                if (act != null) {
                    view.getConfigActImage().setImageURI(Uri.parse(act.optString("image")));
                    view.getConfigActImage().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // act is final, so the listener reads the url from this response's
                            // object when tapped.
                            WebPageActivity.open(activity(), act.optString("url"));
                        }
                    });
                }
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    /**
     * Grid items are the entries' names, and a tapped position is looked up again in the same
     * array for its url, so grid positions and array indexes match one to one.
     */
    private void showMenu(LinearLayout base, MyGridView grid, final JSONArray items) {
        // A null array counts as zero items, hiding the group.
        int count = items == null ? 0 : items.length();
        setVisible(base, count > 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            names.add(items.optJSONObject(i).optString("name"));
        }
        // The adapter is set even with no names, so items from an earlier load are cleared.
        grid.setAdapter(new ArrayAdapter<>(activity(), R.layout.item_grid_text, R.id.tv_grid_item, names));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                WebPageActivity.open(activity(), items.optJSONObject(position).optString("url"));
            }
        });
    }
}
