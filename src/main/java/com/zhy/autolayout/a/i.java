package com.zhy.autolayout.a;

import android.view.View;

/**
 * android:maxWidth, for views that have setMaxWidth (TextView, ImageView).
 */
public class i extends a
{
    public i(int pxVal, int baseWidth, int baseHeight)
    {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int b()
    {
        return 8192;
    }

    @Override
    protected boolean c()
    {
        return true;
    }

    @Override
    protected void a(View view, int val)
    {
        try
        {
            view.getClass().getMethod("setMaxWidth", int.class).invoke(view, val);
        } catch (Exception ignore)
        {
            // the view has no setMaxWidth
        }
    }
}
