/*
 * Scales android:paddingBottom by the screen height by default and changes only the bottom
 * padding.
 */
package com.zhy.autolayout.attr;

import android.view.View;

/**
 * android:paddingBottom.
 */
public class PaddingBottomAttr extends AutoAttr
{
    public PaddingBottomAttr(int pxVal, int baseWidth, int baseHeight)
    {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int attrVal()
    {
        return 128;
    }

    @Override
    protected boolean defaultBaseWidth()
    {
        return false;
    }

    @Override
    protected void execute(View view, int val)
    {
        // Reads back the other three paddings so only the bottom changes; a PaddingAttr applied
        // later would still overwrite it.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), val);
    }
}
