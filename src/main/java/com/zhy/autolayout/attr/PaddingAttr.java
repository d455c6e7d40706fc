/*
 * Scales android:padding by the screen width by default and gives all four sides that one value.
 */
package com.zhy.autolayout.attr;

import android.view.View;

/**
 * android:padding, all four sides.
 */
public class PaddingAttr extends AutoAttr
{
    public PaddingAttr(int pxVal, int baseWidth, int baseHeight)
    {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int attrVal()
    {
        return 8;
    }

    @Override
    protected boolean defaultBaseWidth()
    {
        return true;
    }

    @Override
    protected void execute(View view, int val)
    {
        // Overwrites every side, so a side-specific padding attribute survives only if it is
        // applied after this one.
        view.setPadding(val, val, val, val);
    }
}
