/*
 * Stand-in for the SwipeToLoadLayout library's pull-to-refresh layout (the library is not served here).
 * It hands the work on to the support library's SwipeRefreshLayout; setRefreshing(true) starts a refresh
 * as a pull does and tells the listener.
 */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Unlike the library's SwipeToLoadLayout, which is a ViewGroup that also supports load-more, this
 * stub extends SwipeRefreshLayout and has no load-more.
 */
public class SwipeToLoadLayout extends SwipeRefreshLayout {
    private com.aspsine.swipetoloadlayout.OnRefreshListener listener;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });
    }

    public void setOnRefreshListener(com.aspsine.swipetoloadlayout.OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        boolean start = refreshing && !isRefreshing() && isEnabled();
        super.setRefreshing(refreshing);
        if (start && listener != null) {
            listener.onRefresh();
        }
    }
}
