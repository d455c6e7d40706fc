/*
 * Base of the per-attribute classes. apply picks width or height scaling from the flags and the
 * subclass default, computes the value from AutoLayoutConfig's screen and design sizes, and passes
 * it to the subclass's execute. It relies on AutoLayoutConfig.init having run and on design sizes
 * above zero, which checkParams enforces.
 */
package com.zhy.autolayout.attr;

import android.view.View;
import android.view.ViewGroup;

import com.zhy.autolayout.config.AutoLayoutConfig;

/**
 * One px attribute of a view, given for the design size and applied scaled to the screen. The
 * subclass names the attribute: its flag in layout_auto_basewidth / layout_auto_baseheight, the
 * direction it scales by when neither flag names it, and how the value is set on the view.
 */
public abstract class AutoAttr
{
    protected int pxVal;
    protected int baseWidth;
    protected int baseHeight;

    public AutoAttr(int pxVal, int baseWidth, int baseHeight)
    {
        this.pxVal = pxVal;
        this.baseWidth = baseWidth;
        this.baseHeight = baseHeight;
    }

    /**
     * Sets the value scaled to the screen: by width when baseWidth names the attribute, by height
     * when baseHeight does, otherwise by the attribute's own direction.
     */
    public void apply(View view)
    {
        boolean byWidth;
        // baseWidth is tested first, so an attribute flagged in both masks scales by width.
        if ((baseWidth & attrVal()) != 0)
            byWidth = true;
        else if ((baseHeight & attrVal()) != 0)
            byWidth = false;
        else
            byWidth = defaultBaseWidth();
        AutoLayoutConfig config = AutoLayoutConfig.getInstance();
        // The product is a long so large values cannot overflow int, and the division truncates:
        // pxVal 31 on a 1080 px screen with a 720 px design gives 33480 / 720 = 46.5, stored as
        // 46.
        int val = byWidth
                ? (int) ((long) pxVal * config.getScreenWidth() / config.getDesignWidth())
                : (int) ((long) pxVal * config.getScreenHeight() / config.getDesignHeight());
        execute(view, val);
    }

    /** The attribute's flag bit (attrs.xml AutoLayout_Layout). */
    protected abstract int attrVal();

    /** True when it scales with the width by default. */
    protected abstract boolean defaultBaseWidth();

    /** Sets the scaled value on the view. */
    protected abstract void execute(View view, int val);

    /** The view's margins, null when its layout gives it none. */
    protected static ViewGroup.MarginLayoutParams margins(View view)
    {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // The margin subclasses return early on null, so a view whose layout has no margin support
        // keeps its margins unchanged.
        return lp instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) lp : null;
    }

    @Override
    public String toString()
    {
        return getClass().getSimpleName() + "{pxVal=" + pxVal + ", baseWidth=" + baseWidth
                + ", baseHeight=" + baseHeight + "}";
    }
}
