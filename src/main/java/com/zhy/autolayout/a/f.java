package com.zhy.autolayout.a;

import android.view.View;
import android.view.ViewGroup;

/**
 * android:layout_marginRight.
 */
public class f extends a
{
    public f(int pxVal, int baseWidth, int baseHeight)
    {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int b()
    {
        return 2048;
    }

    @Override
    protected boolean c()
    {
        return true;
    }

    @Override
    protected void a(View view, int val)
    {
        ViewGroup.MarginLayoutParams lp = margins(view);
        if (lp == null)
            return;
        lp.rightMargin = val;
    }
}
