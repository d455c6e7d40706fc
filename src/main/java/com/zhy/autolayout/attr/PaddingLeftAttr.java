/*
 * Scales android:paddingLeft by the screen width by default and changes only the left padding.
 */
package com.zhy.autolayout.attr;

import android.view.View;

/**
 * android:paddingLeft.
 */
public class PaddingLeftAttr extends AutoAttr
{
    public PaddingLeftAttr(int pxVal, int baseWidth, int baseHeight)
    {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int attrVal()
    {
        return 16;
    }

    @Override
    protected boolean defaultBaseWidth()
    {
        return true;
    }

    @Override
    protected void execute(View view, int val)
    {
        // Keeps the current top, right and bottom, so the result depends on which padding
        // attributes ran before.
        view.setPadding(val, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }
}
