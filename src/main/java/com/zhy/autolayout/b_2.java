package com.zhy.autolayout;

import com.m59wd8m4dzzn.dpn.R;

/**
 * The AutoLayout attributes in the app's resources (res/values/attrs.xml).
 */
public class b_2
{
    public static final class a
    {
        public static final int[] AutoLayout_Layout = R.styleable.AutoLayout_Layout;
        public static final int AutoLayout_Layout_layout_auto_basewidth = R.styleable.AutoLayout_Layout_layout_auto_basewidth;
        public static final int AutoLayout_Layout_layout_auto_baseheight = R.styleable.AutoLayout_Layout_layout_auto_baseheight;
    }
}
