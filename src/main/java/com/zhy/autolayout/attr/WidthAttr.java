/*
 * Scales layout_width by the screen width unless layout_auto_baseheight carries its flag, and
 * writes it into the view's existing layout params.
 */
package com.zhy.autolayout.attr;

import android.view.View;

/**
 * android:layout_width.
 */
public class WidthAttr extends AutoAttr
{
    public WidthAttr(int pxVal, int baseWidth, int baseHeight)
    {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int attrVal()
    {
        return 1;
    }

    @Override
    protected boolean defaultBaseWidth()
    {
        return true;
    }

    @Override
    protected void execute(View view, int val)
    {
        view.getLayoutParams().width = val;
    }
}
