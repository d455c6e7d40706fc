package com.zhy.autolayout.a;

import android.view.View;

/**
 * android:layout_width.
 */
public class r extends a
{
    public r(int pxVal, int baseWidth, int baseHeight)
    {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int b()
    {
        return 1;
    }

    @Override
    protected boolean c()
    {
        return true;
    }

    @Override
    protected void a(View view, int val)
    {
        view.getLayoutParams().width = val;
    }
}
