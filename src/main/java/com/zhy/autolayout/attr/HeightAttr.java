/*
 * Scales layout_height by the screen height unless layout_auto_basewidth carries its flag, and
 * writes it into the view's existing layout params.
 */
package com.zhy.autolayout.attr;

import android.view.View;

/**
 * android:layout_height.
 */
public class HeightAttr extends AutoAttr
{
    public HeightAttr(int pxVal, int baseWidth, int baseHeight)
    {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int attrVal()
    {
        return 2;
    }

    @Override
    protected boolean defaultBaseWidth()
    {
        return false;
    }

    @Override
    protected void execute(View view, int val)
    {
        view.getLayoutParams().height = val;
    }
}
