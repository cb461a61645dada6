/*
 * Keeps the logged-in user name in the private "user" preferences file; being logged in means a
 * name is stored under user_name.
 */
package com.fentador.shoppingguide.util.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录状态：登录页记下的用户名
 */
public class LoginChecker {

    public static boolean isLoggedIn(Context context) {
        // Any stored value counts, whatever its content.
        return getUserName(context) != null;
    }

    public static String getUserName(Context context) {
        return preferences(context).getString("user_name", null);
    }

    public static void login(Context context, String userName) {
        // commit writes synchronously, so isLoggedIn sees the name as soon as login returns.
        preferences(context).edit().putString("user_name", userName).commit();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }
}
