/*
 * Abstract FrameLayout base for tab item views; each subclass must supply the Checkable methods
 * that set and report its checked state.
 */
package com.fentador.shoppingguide.page.index.category.widget.verticaltablayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

public abstract class VerticalTabItemView extends FrameLayout implements Checkable {

    public VerticalTabItemView(Context context) {
        super(context);
    }

}
