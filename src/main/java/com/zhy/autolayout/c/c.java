package com.zhy.autolayout.c;

import android.util.TypedValue;

public class c
{
    /**
     * True when the value is a dimension given in px.
     */
    public static boolean a(TypedValue val)
    {
        return val != null && val.type == TypedValue.TYPE_DIMENSION
                && val.getComplexUnit() == TypedValue.COMPLEX_UNIT_PX;
    }
}
