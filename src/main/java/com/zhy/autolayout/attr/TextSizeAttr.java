/*
 * Scales android:textSize by the screen width by default and sets it on TextViews; any other view
 * is left alone.
 */
package com.zhy.autolayout.attr;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * android:textSize, for TextViews.
 */
public class TextSizeAttr extends AutoAttr
{
    public TextSizeAttr(int pxVal, int baseWidth, int baseHeight)
    {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int attrVal()
    {
        return 4;
    }

    @Override
    protected boolean defaultBaseWidth()
    {
        return true;
    }

    @Override
    protected void execute(View view, int val)
    {
        if (!(view instanceof TextView))
            return;
        ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, val);
    }
}
