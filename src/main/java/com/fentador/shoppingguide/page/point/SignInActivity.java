/*
 * Records today's sign-in as soon as the page is built: initPage posts the stored user name to the
 * sign endpoint and swaps the in-progress text for the returned day count or a failure message.
 */
package com.fentador.shoppingguide.page.point;

import com.fentador.shoppingguide.ui.activity.base.PlainPageActivity;
import com.fentador.shoppingguide.util.common.LoginChecker;
import com.fentador.shoppingguide.util.network.ApiClient;

import org.json.JSONObject;

/**
 * 签到：记下今天的签到
 */
public class SignInActivity extends PlainPageActivity {

    @Override
    protected void initPage() {
        tvTitle.setText("签到");
        tvContent.setText("正在签到...");
        // Sent from initPage, so every opening of the page posts once.
        ApiClient.post("sign?name=" + ApiClient.encode(LoginChecker.getUserName(this)), new ApiClient.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                // A missing sign_days shows 0.
                tvContent.setText("签到成功，已签到 " + data.optInt("sign_days") + " 天");
            }

            @Override
            public void onFailure(String message) {
                tvContent.setText("签到失败，请稍后再试");
            }
        });
    }
}
