/*
 * Scales android:maxHeight by the screen height by default and sets it through a public
 * setMaxHeight(int) found by reflection, so any view class with that method is covered.
 */
package com.zhy.autolayout.attr;

import android.view.View;

/**
 * android:maxHeight, for views that have setMaxHeight (TextView, ImageView).
 */
public class MaxHeightAttr extends AutoAttr
{
    public MaxHeightAttr(int pxVal, int baseWidth, int baseHeight)
    {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int attrVal()
    {
        return 16384;
    }

    @Override
    protected boolean defaultBaseWidth()
    {
        return false;
    }

    @Override
    protected void execute(View view, int val)
    {
        try
        {
            // Any failure, from a missing method to an exception inside the setter, is swallowed,
            // so the view keeps its previous maximum.
            view.getClass().getMethod("setMaxHeight", int.class).invoke(view, val);
        } catch (Exception ignore)
        {
            // the view has no setMaxHeight
        }
    }
}
