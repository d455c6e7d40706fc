package com.zhy.autolayout.a;

import android.view.View;
import android.view.ViewGroup;

/**
 * android:layout_marginBottom.
 */
public class d extends a
{
    public d(int pxVal, int baseWidth, int baseHeight)
    {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int b()
    {
        return 4096;
    }

    @Override
    protected boolean c()
    {
        return false;
    }

    @Override
    protected void a(View view, int val)
    {
        ViewGroup.MarginLayoutParams lp = margins(view);
        if (lp == null)
            return;
        lp.bottomMargin = val;
    }
}
