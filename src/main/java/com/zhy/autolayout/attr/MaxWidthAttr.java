/*
 * Scales android:maxWidth by the screen width by default and sets it through a public
 * setMaxWidth(int) found by reflection, so any view class with that method is covered.
 */
package com.zhy.autolayout.attr;

import android.view.View;

/**
 * android:maxWidth, for views that have setMaxWidth (TextView, ImageView).
 */
public class MaxWidthAttr extends AutoAttr
{
    public MaxWidthAttr(int pxVal, int baseWidth, int baseHeight)
    {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int attrVal()
    {
        return 8192;
    }

    @Override
    protected boolean defaultBaseWidth()
    {
        return true;
    }

    @Override
    protected void execute(View view, int val)
    {
        try
        {
            // Any failure, from a missing method to an exception inside the setter, is swallowed,
            // so the view keeps its previous maximum.
            view.getClass().getMethod("setMaxWidth", int.class).invoke(view, val);
        } catch (Exception ignore)
        {
            // the view has no setMaxWidth
        }
    }
}
