/*
 * Scales android:paddingTop by the screen height by default and changes only the top padding.
 */
package com.zhy.autolayout.attr;

import android.view.View;

/**
 * android:paddingTop.
 */
public class PaddingTopAttr extends AutoAttr
{
    public PaddingTopAttr(int pxVal, int baseWidth, int baseHeight)
    {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int attrVal()
    {
        return 32;
    }

    @Override
    protected boolean defaultBaseWidth()
    {
        return false;
    }

    @Override
    protected void execute(View view, int val)
    {
        // Keeps the current left, right and bottom, so the result depends on which padding
        // attributes ran before.
        view.setPadding(view.getPaddingLeft(), val, view.getPaddingRight(), view.getPaddingBottom());
    }
}
