/*
 * Event reporting that writes each event as one info log line, plus a helper that builds a
 * slash-separated route string.
 */
package com.fentador.shoppingguide.util.track.event.report;

import android.content.Context;

import com.fentador.shoppingguide.util.common.LogUtil;

/**
 * 事件上报：统计服务不在此处，记入日志
 */
public class EventReporter {

    public static void report(Context context, String action, String element, String page, String actionType,
                              String extra) {
        // The line order is action, then page/element, then action type and extra.
        LogUtil.info("event: " + action + " " + page + "/" + element + " " + actionType + " " + extra);
    }

    /**
     * 事件路径：来自推送时以 push 开头，否则以 index 开头
     */
    public static String buildRoute(boolean fromPush, String page, String element) {
        // Example: buildRoute(false, "home", "banner") gives index/home/banner, and with fromPush
        // true it gives push/home/banner.
        return (fromPush ? "push" : "index") + "/" + page + "/" + element;
    }
}
