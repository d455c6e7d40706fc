/*
 * Tests a resolved attribute value for being a dimension written in px.
 */
package com.zhy.autolayout.utils;

import android.util.TypedValue;

public class DimenUtils
{
    /**
     * True when the value is a dimension given in px.
     */
    public static boolean isPxVal(TypedValue val)
    {
        // A null value gives false instead of throwing.
        return val != null && val.type == TypedValue.TYPE_DIMENSION
                && val.getComplexUnit() == TypedValue.COMPLEX_UNIT_PX;
    }
}
