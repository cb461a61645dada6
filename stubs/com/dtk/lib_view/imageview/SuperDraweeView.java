/*
 * Stand-in for the maker's image view library (not to be had): instead of fetching the image at an
 * address it shows a plain grey placeholder and keeps the address as its description.
 */
package com.dtk.lib_view.imageview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SuperDraweeView extends ImageView {

    public SuperDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageURI(Uri uri) {
        setImageDrawable(new ColorDrawable(0xFFD8D8D8));
        setContentDescription(uri == null ? null : uri.toString());
    }
}
