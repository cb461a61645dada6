/*
 * Base for pages with a title and one text block: it uses one shared layout, finds the title and
 * content views, makes the back area finish the page, sets the title bar immersive, and then calls
 * initPage.
 */
package com.fentador.shoppingguide.ui.activity.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app716408.R;
import com.fentador.shoppingguide.util.titlebar.TitleBarUtil;

/**
 * 只有标题栏（返回）和一段内容的页面
 */
public abstract class PlainPageActivity extends BaseActivity {
    protected TextView tvTitle;
    protected TextView tvContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_plain_page;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tvTitle = (TextView) findViewById(R.id.tv_goods_list_title);
        tvContent = (TextView) findViewById(R.id.tv_page_content);
        findViewById(R.id.linear_left_back).setOnClickListener(this);
        TitleBarUtil.setImmersive(this, findViewById(R.id.ll_title_bar), true);
        // Called last, so the subclass finds tvTitle and tvContent already set.
        initPage();
    }

    protected abstract void initPage();

    @Override
    public void onClick(View v) {
        // Subclasses that handle their own clicks pass other ids up here, which keeps back
        // working.
        if (v.getId() == R.id.linear_left_back) {
            finish();
        }
    }
}
