/*
 * Shows a horizontal scroll view holding one LinearLayout of TextView tabs, rebuilt from the pager
 * adapter's titles on each setViewPager call. A tab click sets the pager's page. The pager's
 * page-selected callback then calls selectTab, which restyles every tab and scrolls the chosen one
 * to scrollOffset pixels from the left edge. Text sizes and the offset are read only inside
 * selectTab, so set them before setViewPager for the first selection to use them.
 */
package com.fentador.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app716408.R;
import com.fentador.shoppingguide.util.common.DimenUtil;

/**
 * 随 ViewPager 切换的横向 Tab：标题取自 PagerAdapter，选中项放大、变亮并滚动到可见处
 */
public class CustomTabLayout extends HorizontalScrollView {
    /**
     * The scroll view's only child. Each of its children is a TextView, which the cast in
     * selectTab relies on.
     */
    private final LinearLayout tabStrip;
    private ViewPager viewPager;
    /**
     * Both sizes are in sp and start equal, so until setTabTextSize is called the selected tab
     * differs only in colour.
     */
    private float selectedTextSize = 14.0f;
    private float normalTextSize = 14.0f;
    /**
     * Pixels to the left of a selected tab that stay visible after scrolling; 0 puts the tab at
     * the left edge.
     */
    private int scrollOffset;

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabStrip = new LinearLayout(context);
        addView(tabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabTextSize(float selectedSize, float normalSize) {
        selectedTextSize = selectedSize;
        normalTextSize = normalSize;
    }

    public void setScrollOffset(int offset) {
        scrollOffset = offset;
    }

    public void setViewPager(ViewPager pager) {
        // A listener is added once per new pager and never removed, so an earlier pager also keeps
        // calling selectTab.
        if (viewPager != pager) {
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    selectTab(position);
                }
            });
        }
        viewPager = pager;
        // Old tabs are dropped before rebuilding, so a second call after the adapter changes does
        // not duplicate them.
        tabStrip.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A pager without an adapter gives an empty strip.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // A final copy of the index for the click listener, which sets the pager to this tab's
            // page.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setId(R.id.tv_tab_title);
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(DimenUtil.dpToPx(10), 0, DimenUtil.dpToPx(10), 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position, true);
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        selectTab(pager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView tab = (TextView) tabStrip.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, i == position ? selectedTextSize : normalTextSize);
            tab.setTextColor(getResources().getColor(i == position ? R.color.color_white : R.color.color_white_70));
        }
        // A position with no tab still restyles every tab as unselected, but skips the scroll.
        if (position < tabStrip.getChildCount()) {
            // Example: a tab whose left edge is at 300 px, with scrollOffset 100, scrolls to x
            // 200. HorizontalScrollView clamps a negative target to 0.
            smoothScrollTo(tabStrip.getChildAt(position).getLeft() - scrollOffset, 0);
        }
    }
}
