package com.zhy.autolayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The px attributes of one view, read at inflation; applied together, scaled to the screen.
 */
public class a_2
{
    private final List<com.zhy.autolayout.a.a> a = new ArrayList<>();

    public void a(com.zhy.autolayout.a.a attr)
    {
        a.add(attr);
    }

    public void a(View view)
    {
        for (com.zhy.autolayout.a.a attr : a)
        {
            attr.a(view);
        }
    }

    @Override
    public String toString()
    {
        return "AutoLayoutInfo" + a;
    }
}
