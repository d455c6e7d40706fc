package com.zhy.autolayout.a;

import android.view.View;

/**
 * android:paddingBottom.
 */
public class m extends a
{
    public m(int pxVal, int baseWidth, int baseHeight)
    {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int b()
    {
        return 128;
    }

    @Override
    protected boolean c()
    {
        return false;
    }

    @Override
    protected void a(View view, int val)
    {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), val);
    }
}
