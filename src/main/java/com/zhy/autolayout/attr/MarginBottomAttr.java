/*
 * Scales layout_marginBottom by the screen height by default and sets only the bottom margin,
 * leaving the other three as they were.
 */
package com.zhy.autolayout.attr;

import android.view.View;
import android.view.ViewGroup;

/**
 * android:layout_marginBottom.
 */
public class MarginBottomAttr extends AutoAttr
{
    public MarginBottomAttr(int pxVal, int baseWidth, int baseHeight)
    {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int attrVal()
    {
        return 4096;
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
        // Views whose layout params carry no margin fields are skipped without an error.
        if (lp == null)
            return;
        lp.bottomMargin = val;
    }
}
