/*
 * Shows the settings page, whose content is the logged-in user's name from LoginChecker or a
 * not-logged-in notice.
 */
package com.fentador.shoppingguide.page.personal.setting;

import com.fentador.shoppingguide.ui.activity.base.PlainPageActivity;
import com.fentador.shoppingguide.util.common.LoginChecker;

/**
 * 设置
 */
public class UserSettingNewActivity extends PlainPageActivity {

    @Override
    protected void initPage() {
        tvTitle.setText("设置");
        tvContent.setText(LoginChecker.isLoggedIn(this) ? "当前用户：" + LoginChecker.getUserName(this) : "未登录");
    }
}
