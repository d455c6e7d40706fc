package com.zhy.autolayout.a;

import android.view.View;
import android.widget.TextView;

/**
 * android:minHeight.
 */
public class j extends a
{
    public j(int pxVal, int baseWidth, int baseHeight)
    {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int b()
    {
        return 65536;
    }

    @Override
    protected boolean c()
    {
        return false;
    }

    @Override
    protected void a(View view, int val)
    {
        view.setMinimumHeight(val);
        if (view instanceof TextView)
            ((TextView) view).setMinHeight(val);
    }
}
