/*
 * Holds the current push tag in a static field, starting at "-1"; setTag replaces it.
 */
package com.fentador.shoppingguide.manager.push;

/**
 * 推送标签：推送服务不在此处，只记下标签
 */
public class PushTagManager {
    private static String tag = "-1";

    public static void setTag(String newTag) {
        tag = newTag;
    }
}
