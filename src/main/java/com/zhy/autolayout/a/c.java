package com.zhy.autolayout.a;

import android.view.View;
import android.view.ViewGroup;

/**
 * android:layout_margin, all four sides, for views in a margin layout.
 */
public class c extends a
{
    public c(int pxVal, int baseWidth, int baseHeight)
    {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int b()
    {
        return 256;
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
        lp.leftMargin = lp.topMargin = lp.rightMargin = lp.bottomMargin = val;
    }
}
