/*
 * Scales layout_marginLeft by the screen width by default and sets only the left margin, leaving
 * the other three untouched.
 */
package com.zhy.autolayout.attr;

import android.view.View;
import android.view.ViewGroup;

/**
 * android:layout_marginLeft.
 */
public class MarginLeftAttr extends AutoAttr
{
    public MarginLeftAttr(int pxVal, int baseWidth, int baseHeight)
    {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int attrVal()
    {
        return 512;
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
        // A null result means the params have no margin fields, so nothing is set.
        if (lp == null)
            return;
        lp.leftMargin = val;
    }
}
