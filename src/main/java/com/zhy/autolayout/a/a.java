package com.zhy.autolayout.a;

import android.view.View;
import android.view.ViewGroup;

/**
 * One px attribute of a view, given for the design size and applied scaled to the screen. The
 * subclass names the attribute: its flag in layout_auto_basewidth / layout_auto_baseheight, the
 * direction it scales by when neither flag names it, and how the value is set on the view.
 */
public abstract class a
{
    protected int pxVal;
    protected int baseWidth;
    protected int baseHeight;

    public a(int pxVal, int baseWidth, int baseHeight)
    {
        this.pxVal = pxVal;
        this.baseWidth = baseWidth;
        this.baseHeight = baseHeight;
    }

    /**
     * Sets the value scaled to the screen: by width when baseWidth names the attribute, by height
     * when baseHeight does, otherwise by the attribute's own direction.
     */
    public void a(View view)
    {
        boolean byWidth;
        if ((baseWidth & b()) != 0)
            byWidth = true;
        else if ((baseHeight & b()) != 0)
            byWidth = false;
        else
            byWidth = c();
        com.zhy.autolayout.b.a config = com.zhy.autolayout.b.a.b();
        int val = byWidth
                ? (int) ((long) pxVal * config.d() / config.f())
                : (int) ((long) pxVal * config.e() / config.g());
        a(view, val);
    }

    /** The attribute's flag bit (attrs.xml AutoLayout_Layout). */
    protected abstract int b();

    /** True when it scales with the width by default. */
    protected abstract boolean c();

    /** Sets the scaled value on the view. */
    protected abstract void a(View view, int val);

    /** The view's margins, null when its layout gives it none. */
    protected static ViewGroup.MarginLayoutParams margins(View view)
    {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        return lp instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) lp : null;
    }

    @Override
    public String toString()
    {
        return getClass().getSimpleName() + "{pxVal=" + pxVal + ", baseWidth=" + baseWidth
                + ", baseHeight=" + baseHeight + "}";
    }
}
