/*
 * Makes the status bar translucent and moves a title bar's content down by the status bar height
 * so it is not drawn under the bar.
 */
package com.fentador.shoppingguide.util.titlebar;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import com.fentador.shoppingguide.util.common.DimenUtil;

public class TitleBarUtil {

    /**
     * 沉浸式：状态栏透明，标题栏留出状态栏高度
     */
    public static void setImmersive(Activity activity, View titleBar, boolean immersive) {
        if (!immersive) {
            return;
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The height is added to the current top padding, so each call adds it again; call this
        // once per title bar.
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + DimenUtil.getStatusBarHeight(),
                titleBar.getPaddingRight(), titleBar.getPaddingBottom());
    }
}
