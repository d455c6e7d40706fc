package com.zhy.autolayout.a;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * android:textSize, for TextViews.
 */
public class q extends a
{
    public q(int pxVal, int baseWidth, int baseHeight)
    {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int b()
    {
        return 4;
    }

    @Override
    protected boolean c()
    {
        return true;
    }

    @Override
    protected void a(View view, int val)
    {
        if (!(view instanceof TextView))
            return;
        ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, val);
    }
}
