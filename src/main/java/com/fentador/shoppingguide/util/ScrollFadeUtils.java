/*
 * Maps a vertical scroll position to a view's alpha, which rises linearly over 100 dp.
 */
package com.fentador.shoppingguide.util;

import android.content.Context;
import android.view.View;

import com.fentador.shoppingguide.util.common.DimenUtil;

public class ScrollFadeUtils {
    private static final int FADE_DISTANCE_DP = 100;

    /**
     * 随滚动距离渐显：滚动 0 时透明，滚过渐变距离后不透明
     */
    public static void applyScrollFade(Context context, int t, int oldt, View view) {
        // An unchanged position sets no new alpha, so the view keeps its current one.
        if (view == null || t == oldt) {
            return;
        }
        // A negative t counts as 0. Example at density 2: the fade distance is 200 px, so t 50
        // gives 0.25 and t 300 gives 1.5, which the next line caps at 1.
        float alpha = Math.max(0, t) / (float) DimenUtil.dpToPx(FADE_DISTANCE_DP);
        view.setAlpha(Math.min(1.0f, alpha));
    }
}
