/*
 * Hosts the five main tabs in one content frame, switching them from the bottom bar whose child
 * order matches the tab order. Each tab fragment is created on its first visit from its bar label,
 * kept in the tabs array, and afterwards only hidden or shown. currentTab tracks the visible tab
 * and routes key presses and new intents to it.
 */
package com.fentador.shoppingguide.page.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app716408.R;
import com.fentador.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.fentador.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.fentador.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.fentador.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.fentador.shoppingguide.page.index.personal.IndexPersonalCenterFragment;
import com.fentador.shoppingguide.ui.activity.base.BaseActivity;
import com.fentador.shoppingguide.ui.fragment.base.BaseChildFragment;

/**
 * 首页：五个 Tab（首页、抢购、9.9、收藏、我的）与底部 Tab 栏
 */
public class IndexActivity extends BaseActivity {
    /**
     * Indexed like the bottom bar children: 0 home, 1 rush-buy, 2 9.9, 3 favorites, 4 personal.
     */
    private final BaseChildFragment[] tabs = new BaseChildFragment[5];
    private LinearLayout bottomBar;
    /**
     * -1 means no tab is shown yet, so the first showTab has nothing to hide.
     */
    private int currentTab = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_index;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        bottomBar = (LinearLayout) findViewById(R.id.linear_index_bottom_bar);
        // Every bar child shares this activity as listener; onClick maps the tapped view back to
        // its index.
        for (int i = 0; i < bottomBar.getChildCount(); i++) {
            bottomBar.getChildAt(i).setOnClickListener(this);
        }
        showTab(0);
    }

    @Override
    public void onClick(View v) {
        showTab(bottomBar.indexOfChild(v));
    }

    private void showTab(int index) {
        // Tapping the current tab does nothing, so no empty transaction is committed.
        if (index == currentTab) {
            return;
        }
        if (tabs[index] == null) {
            // Each bar child is cast to TextView, so every child must be one; its label is passed
            // to newInstance.
            String tag = ((TextView) bottomBar.getChildAt(index)).getText().toString();
            tabs[index] = index == 0 ? IndexHomeNewFragment.newInstance(tag)
                    : index == 1 ? IndexDdqNewFragment.newInstance(tag)
                    : index == 2 ? IndexNineNewFragment.newInstance(tag)
                    : index == 3 ? IndexCollectFragment.newInstance(tag)
                    : IndexPersonalCenterFragment.newInstance(tag);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            transaction.hide(tabs[currentTab]);
            bottomBar.getChildAt(currentTab).setSelected(false);
        }
        Fragment tab = tabs[index];
        // A fragment is added only once and then hidden or shown, so each tab keeps its state
        // between switches.
        if (tab.isAdded()) {
            transaction.show(tab);
        } else {
            transaction.add(R.id.frame_index_content, tab);
        }
        transaction.commit();
        bottomBar.getChildAt(index).setSelected(true);
        currentTab = index;
    }

    /**
     * 返回键先交给当前 Tab 处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only tabs 0, 1, 2 and 4 are asked; the last branch uses &&, so tab 3 or any other value
        // yields false and goes to the default handling.
        boolean handled = currentTab == 0 ? IndexHomeNewFragment.onBackKey(keyCode, event)
                : currentTab == 1 ? IndexDdqNewFragment.isNotBackKey(keyCode, event)
                : currentTab == 2 ? IndexNineNewFragment.isNotBackKey(keyCode, event)
                : currentTab == 4 && IndexPersonalCenterFragment.isNotBackKey(keyCode, event);
        // When the tab did not consume the key, normal activity handling runs.
        return handled || super.onKeyDown(keyCode, event);
    }

    /**
     * 推送：交给当前 Tab
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this new intent.
        setIntent(intent);
        // Forwarded only to the visible tab.
        tabs[currentTab].onNewIntent(intent);
    }
}
