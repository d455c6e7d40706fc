package com.zhy.autolayout.a;

import android.view.View;
import android.view.ViewGroup;

/**
 * android:layout_marginLeft.
 */
public class e extends a
{
    public e(int pxVal, int baseWidth, int baseHeight)
    {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int b()
    {
        return 512;
    }

    @Override
    protected boolean c()
    {
        return true;
    }

    @Override
    protected void a(View view, int val)
    {
        if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams))
            return;
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.leftMargin = val;
    }
}
