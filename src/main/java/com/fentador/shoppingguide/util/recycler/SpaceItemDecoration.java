/*
 * RecyclerView decoration that puts the same gap under every item, converted from dp to pixels
 * once, when it is built.
 */
package com.fentador.shoppingguide.util.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fentador.shoppingguide.util.common.DimenUtil;

/**
 * 列表项间距：每项下方留出 space dp（type 为列表类型，这里的列表都是单列）
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecoration(Context context, int type, int space) {
        // Example: space 8 at density 3 gives 24 px.
        this.space = DimenUtil.dpToPx(space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom is set, so the last item also gets the gap and no item gets a side or
        // top offset.
        outRect.set(0, 0, 0, space);
    }
}
