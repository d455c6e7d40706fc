package com.zhy.autolayout.a;

import android.view.View;

/**
 * android:maxHeight, for views that have setMaxHeight (TextView, ImageView).
 */
public class h extends a
{
    public h(int pxVal, int baseWidth, int baseHeight)
    {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int b()
    {
        return 16384;
    }

    @Override
    protected boolean c()
    {
        return false;
    }

    @Override
    protected void a(View view, int val)
    {
        try
        {
            view.getClass().getMethod("setMaxHeight", int.class).invoke(view, val);
        } catch (Exception ignore)
        {
            // the view has no setMaxHeight
        }
    }
}
