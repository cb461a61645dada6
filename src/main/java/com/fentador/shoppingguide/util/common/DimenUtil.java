/*
 * Converts dp to pixels and reads the status bar height, both through the application instance's
 * resources, so no Context argument is needed.
 */
package com.fentador.shoppingguide.util.common;

import android.content.res.Resources;

import com.fentador.shoppingguide.ShoppingGuideApplication;

public class DimenUtil {

    public static int dpToPx(double dp) {
        // Adding 0.5 before truncating rounds the result: 3 dp at density 1.5 is 4.5, giving 5 px.
        return (int) (dp * resources().getDisplayMetrics().density + 0.5);
    }

    public static int getStatusBarHeight() {
        int id = resources().getIdentifier("status_bar_height", "dimen", "android");
        // A missing status_bar_height resource gives 0 instead of an exception.
        return id > 0 ? resources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 顶部区域高度：状态栏 + 标题栏
     */
    public static int getTopBaseHeight() {
        return getStatusBarHeight() + dpToPx(48);
    }

    private static Resources resources() {
        return ShoppingGuideApplication.getInstance().getResources();
    }
}
