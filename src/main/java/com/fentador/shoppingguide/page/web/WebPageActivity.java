/*
 * Shows a link page: the static open puts the url into the intent under "intent_url" and starts
 * this activity, and initPage reads the same key back and shows the url as plain text.
 */
package com.fentador.shoppingguide.page.web;

import android.content.Context;
import android.content.Intent;

import com.fentador.shoppingguide.ui.activity.base.PlainPageActivity;

/**
 * 打开一个链接的页面：显示所给的链接
 */
public class WebPageActivity extends PlainPageActivity {

    public static void open(Context context, String url) {
        Intent intent = new Intent(context, WebPageActivity.class);
        // The key has to match the one read in initPage.
        intent.putExtra("intent_url", url);
        context.startActivity(intent);
    }

    @Override
    protected void initPage() {
        tvTitle.setText("网页");
        tvContent.setText(intent.getStringExtra("intent_url"));
    }
}
