/*
 * Page tracking calls that each write one info log line by joining their string arguments with
 * spaces. A null argument appears as the text null.
 */
package com.fentador.shoppingguide.util.track;

import android.content.Context;

import com.fentador.shoppingguide.util.common.LogUtil;

/**
 * 页面统计：统计服务不在此处，记入日志
 */
public class PageTrackUtils {

    public static void trackPage(Context context, String page) {
        LogUtil.info("track page: " + page);
    }

    public static void trackPageView(Context context, String page) {
        LogUtil.info("track page view: " + page);
    }

    public static void trackPageStart(String page, String tag) {
        LogUtil.info("track page start: " + page + " " + tag);
    }

    /**
     * The log line order is index, id, title, tag.
     */
    public static void trackPageDetail(Context context, String index, String id, String title, String tag) {
        LogUtil.info("track page detail: " + index + " " + id + " " + title + " " + tag);
    }
}
