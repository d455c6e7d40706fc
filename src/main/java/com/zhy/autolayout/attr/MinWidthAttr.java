/*
 * Scales android:minWidth by the screen width by default and sets it as the view's minimum width.
 */
package com.zhy.autolayout.attr;

import android.view.View;
import android.widget.TextView;

/**
 * android:minWidth.
 */
public class MinWidthAttr extends AutoAttr
{
    public MinWidthAttr(int pxVal, int baseWidth, int baseHeight)
    {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int attrVal()
    {
        return 32768;
    }

    @Override
    protected boolean defaultBaseWidth()
    {
        return true;
    }

    @Override
    protected void execute(View view, int val)
    {
        view.setMinimumWidth(val);
        // A TextView keeps a minimum width of its own, separate from View's, so both are set.
        if (view instanceof TextView)
            ((TextView) view).setMinWidth(val);
    }
}
