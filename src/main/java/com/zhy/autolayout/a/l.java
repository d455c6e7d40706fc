package com.zhy.autolayout.a;

import android.view.View;

/**
 * android:padding, all four sides.
 */
public class l extends a
{
    public l(int pxVal, int baseWidth, int baseHeight)
    {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int b()
    {
        return 8;
    }

    @Override
    protected boolean c()
    {
        return true;
    }

    @Override
    protected void a(View view, int val)
    {
        view.setPadding(val, val, val, val);
    }
}
