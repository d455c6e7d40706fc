/*
 * Collects a view's scalable attributes as they are read, then applies all of them to the view in
 * one pass.
 */
package com.zhy.autolayout;

import android.view.View;

import com.zhy.autolayout.attr.AutoAttr;

import java.util.ArrayList;
import java.util.List;

/**
 * The px attributes of one view, read at inflation; applied together, scaled to the screen.
 */
public class AutoLayoutInfo
{
    private final List<AutoAttr> autoAttrs = new ArrayList<>();

    public void addAttr(AutoAttr attr)
    {
        autoAttrs.add(attr);
    }

    public void fillAttrs(View view)
    {
        // Attributes run in the order they were added, so a later one overwrites an earlier one:
        // PaddingAttr then PaddingLeftAttr keeps the left value, while the reverse order loses it.
        for (AutoAttr attr : autoAttrs)
        {
            attr.apply(view);
        }
    }

    @Override
    public String toString()
    {
        return "AutoLayoutInfo" + autoAttrs;
    }
}
