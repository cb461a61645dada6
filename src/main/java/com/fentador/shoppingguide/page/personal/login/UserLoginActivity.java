/*
 * Logs a user in from a typed name: the button handler trims the input, rejects an empty result
 * with a toast, and otherwise records the name through LoginChecker and closes the page.
 */
package com.fentador.shoppingguide.page.personal.login;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dataoke.shoppingguide.app716408.R;
import com.fentador.shoppingguide.ui.activity.base.PlainPageActivity;
import com.fentador.shoppingguide.util.common.LoginChecker;

/**
 * 登录（登录服务的替身）：填用户名即登录，空用户名不接受
 */
public class UserLoginActivity extends PlainPageActivity {
    private EditText editUserName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_login;
    }

    @Override
    protected void initPage() {
        tvTitle.setText("登录");
        editUserName = (EditText) findViewById(R.id.edit_login_user_name);
        // This activity is the button's listener, so its taps arrive in onClick below.
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Other views, such as the back area, go to PlainPageActivity, which finishes on back.
        if (v.getId() != R.id.btn_login) {
            super.onClick(v);
            return;
        }
        // Trimmed, so a name made only of spaces counts as empty and is refused.
        String userName = editUserName.getText().toString().trim();
        if (userName.isEmpty()) {
            Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
            return;
        }
        LoginChecker.login(this, userName);
        finish();
    }
}
