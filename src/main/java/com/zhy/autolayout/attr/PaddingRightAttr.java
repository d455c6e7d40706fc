/*
 * Scales android:paddingRight by the screen width by default and changes only the right padding.
 */
package com.zhy.autolayout.attr;

import android.view.View;

/**
 * android:paddingRight.
 */
public class PaddingRightAttr extends AutoAttr
{
    public PaddingRightAttr(int pxVal, int baseWidth, int baseHeight)
    {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int attrVal()
    {
        return 64;
    }

    @Override
    protected boolean defaultBaseWidth()
    {
        return true;
    }

    @Override
    protected void execute(View view, int val)
    {
        // Keeps the current left, top and bottom, so the result depends on which padding
        // attributes ran before.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), val, view.getPaddingBottom());
    }
}
