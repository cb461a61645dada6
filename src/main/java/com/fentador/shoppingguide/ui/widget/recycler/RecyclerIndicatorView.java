/*
 * Shows a horizontal RecyclerView of fixed-width title items tied to a ViewPager in both
 * directions. A click on an item sets the pager's page. The pager's page-selected callback calls
 * select, which stores the index, rebinds every item and scrolls to it. The titles list and the
 * selected index are the state the adapter reads at bind time. setViewPager must come before any
 * click, because the click handler uses viewPager.
 */
package com.fentador.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app716408.R;
import com.fentador.shoppingguide.util.common.DimenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向指示器：一项一页，与 ViewPager 互相跟随
 */
public class RecyclerIndicatorView extends RecyclerView {
    /**
     * Owned copy of the page titles; its size is the item count.
     */
    private final List<String> titles = new ArrayList<>();
    private ViewPager viewPager;
    /**
     * Index of the highlighted item, compared with each position as it is bound.
     */
    private int selected;

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView item = new TextView(parent.getContext());
                item.setId(R.id.tv_tab_title);
                item.setGravity(Gravity.CENTER);
                // Every item is 80 dp wide and fills the view's height, so the content width is 80
                // dp times the number of titles.
                item.setLayoutParams(new LayoutParams(DimenUtil.dpToPx(80), LayoutParams.MATCH_PARENT));
                return new ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(final ViewHolder holder, int position) {
                TextView item = (TextView) holder.itemView;
                item.setText(titles.get(position));
                // Example: with titles A, B, C and selected 1, B is selected, bold and
                // color_white, while A and C are normal weight and color_white_70.
                item.setSelected(position == selected);
                item.setTypeface(null, position == selected ? Typeface.BOLD : Typeface.NORMAL);
                item.setTextColor(getResources().getColor(position == selected ? R.color.color_white : R.color.color_white_70));
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition is read at click time, so a holder that was rebound
                        // to another position still opens the right page.
                        viewPager.setCurrentItem(holder.getAdapterPosition(), true);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return titles.size();
            }
        });
    }

    public void setViewPager(ViewPager pager, List<String> pageTitles) {
        // A listener is added only when a different pager comes in. Calling again with the same
        // pager just replaces the titles. A pager set earlier keeps its listener and still drives
        // select.
        if (viewPager != pager) {
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    select(position);
                }
            });
        }
        viewPager = pager;
        // The titles are replaced before select, so its notifyDataSetChanged binds the new list.
        titles.clear();
        titles.addAll(pageTitles);
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        selected = position;
        getAdapter().notifyDataSetChanged();
        smoothScrollToPosition(position);
    }
}
