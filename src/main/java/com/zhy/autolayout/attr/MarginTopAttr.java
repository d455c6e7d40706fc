/*
 * Scales layout_marginTop by the screen height by default and sets only the top margin, leaving
 * the other three untouched.
 */
package com.zhy.autolayout.attr;

import android.view.View;
import android.view.ViewGroup;

/**
 * android:layout_marginTop.
 */
public class MarginTopAttr extends AutoAttr
{
    public MarginTopAttr(int pxVal, int baseWidth, int baseHeight)
    {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int attrVal()
    {
        return 1024;
    }

    @Override
    protected boolean defaultBaseWidth()
    {
        return false;
    }

    @Override
    protected void execute(View view, int val)
    {
        ViewGroup.MarginLayoutParams lp = margins(view);
        // A null result means the params have no margin fields, so nothing is set.
        if (lp == null)
            return;
        lp.topMargin = val;
    }
}
