/*
 * Scales android:minHeight by the screen height by default and sets it as the view's minimum
 * height.
 */
package com.zhy.autolayout.attr;

import android.view.View;
import android.widget.TextView;

/**
 * android:minHeight.
 */
public class MinHeightAttr extends AutoAttr
{
    public MinHeightAttr(int pxVal, int baseWidth, int baseHeight)
    {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int attrVal()
    {
        return 65536;
    }

    @Override
    protected boolean defaultBaseWidth()
    {
        return false;
    }

    @Override
    protected void execute(View view, int val)
    {
        view.setMinimumHeight(val);
        // A TextView keeps a minimum height of its own, separate from View's, so both are set.
        if (view instanceof TextView)
            ((TextView) view).setMinHeight(val);
    }
}
