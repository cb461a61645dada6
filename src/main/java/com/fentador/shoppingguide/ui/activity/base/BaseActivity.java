/*
 * Base activity that fixes the order of setup and the hooks subclasses fill, all empty by default.
 * onCreate reads the intent, lets the subclass set its page tag, sets the layout, binds views with
 * ButterKnife, creates the presenter and then calls initView. onResume reports the page under its
 * class name plus tag and calls loadDataIfEmpty.
 */
package com.fentador.shoppingguide.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

import com.fentador.shoppingguide.util.track.PageTrackUtils;

/**
 * 页面基类：取 intent、页面标记，填充布局并绑定控件，建 presenter，初始化；显示时统计页面并在没有数据时加载。
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    protected Intent intent;
    protected String pageTag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initPageTag so a subclass can derive the tag from the intent.
        intent = getIntent();
        initPageTag();
        setContentView(getLayoutId());
        // Binding has to follow setContentView, which creates the views, and precede initView,
        // which uses them.
        ButterKnife.bind(this);
        createPresenter();
        initView(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With the default empty tag only the class name is reported, e.g. "MessageActivity".
        PageTrackUtils.trackPage(this, getClass().getSimpleName() + pageTag);
        loadDataIfEmpty();
    }

    protected void initPageTag() {
    }

    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    public void createPresenter() {
    }

    protected void loadDataIfEmpty() {
    }

    @Override
    public void onClick(View v) {
    }
}
