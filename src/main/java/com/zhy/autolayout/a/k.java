package com.zhy.autolayout.a;

import android.view.View;
import android.widget.TextView;

/**
 * android:minWidth.
 */
public class k extends a
{
    public k(int pxVal, int baseWidth, int baseHeight)
    {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int b()
    {
        return 32768;
    }

    @Override
    protected boolean c()
    {
        return true;
    }

    @Override
    protected void a(View view, int val)
    {
        view.setMinimumWidth(val);
        if (view instanceof TextView)
            ((TextView) view).setMinWidth(val);
    }
}
