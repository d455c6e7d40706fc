/*
 * Scales layout_margin by the screen width unless layout_auto_baseheight carries its flag, then
 * gives all four margins that one value.
 */
package com.zhy.autolayout.attr;

import android.view.View;
import android.view.ViewGroup;

/**
 * android:layout_margin, all four sides, for views in a margin layout.
 */
public class MarginAttr extends AutoAttr
{
    public MarginAttr(int pxVal, int baseWidth, int baseHeight)
    {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int attrVal()
    {
        return 256;
    }

    @Override
    protected boolean defaultBaseWidth()
    {
        return true;
    }

    @Override
    protected void execute(View view, int val)
    {
        ViewGroup.MarginLayoutParams lp = margins(view);
        if (lp == null)
            return;
        // Top and bottom get the same value as the sides, so by default they follow the width too.
        lp.leftMargin = lp.topMargin = lp.rightMargin = lp.bottomMargin = val;
    }
}
