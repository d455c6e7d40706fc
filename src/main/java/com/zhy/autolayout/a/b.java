package com.zhy.autolayout.a;

import android.view.View;

/**
 * android:layout_height.
 */
public class b extends a
{
    public b(int pxVal, int baseWidth, int baseHeight)
    {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int b()
    {
        return 2;
    }

    @Override
    protected boolean c()
    {
        return false;
    }

    @Override
    protected void a(View view, int val)
    {
        view.getLayoutParams().height = val;
    }
}
