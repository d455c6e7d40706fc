package com.zhy.autolayout.c;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.autolayout.a.f;
import com.zhy.autolayout.a.g;
import com.zhy.autolayout.a.h;
import com.zhy.autolayout.a.i;
import com.zhy.autolayout.a.j;
import com.zhy.autolayout.a.k;
import com.zhy.autolayout.a.l;
import com.zhy.autolayout.a.m;
import com.zhy.autolayout.a.n;
import com.zhy.autolayout.a.o;
import com.zhy.autolayout.a.p;
import com.zhy.autolayout.a.q;
import com.zhy.autolayout.a.r;
import com.zhy.autolayout.b_2;

/**
 * Scales the attributes read at inflation and applies them to the children of the wrapped
 * ViewGroup.
 */
public class AutoLayoutHelper
{

    private static com.zhy.autolayout.b.a c_3;
    private final ViewGroup a_4;

    public AutoLayoutHelper(ViewGroup viewGroup)
    {
        this.a_4 = viewGroup;

        // c_3 is static, so only the first helper initialises it from its own context and every
        // later helper reuses that.
        if (c_3 == null)
        {
            a(viewGroup);
        }
    }

    private void a(ViewGroup viewGroup)
    {
        c_3 = com.zhy.autolayout.b.a.b();
        c_3.a(viewGroup.getContext());
    }

    /**
     * Calls b().a() before walking the children. Only children whose layout params implement a_2
     * and return non-null info are adjusted; the rest are left as they are.
     */
    public void a()
    {
        com.zhy.autolayout.b.a.b().a();
        int childCount = a_4.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            View view = a_4.getChildAt(i);
            ViewGroup.LayoutParams childLp = view.getLayoutParams();
            if (childLp instanceof a_2)
            {
                com.zhy.autolayout.a_2 autoLayoutLayoutInfo = ((a_2) childLp).getAutoLayoutInfo();
                if (autoLayoutLayoutInfo != null)
                    autoLayoutLayoutInfo.a(view);
            }
        }
    }

    /**
     * The switch cases below are positions in this array, so reordering or inserting entries means
     * renumbering those cases. The entries are also in ascending attribute id order, which
     * obtainStyledAttributes expects.
     */
    private static final int[] b = {
            android.R.attr.textSize,
            android.R.attr.padding,
            android.R.attr.paddingLeft,
            android.R.attr.paddingTop,
            android.R.attr.paddingRight,
            android.R.attr.paddingBottom,
            android.R.attr.layout_width,
            android.R.attr.layout_height,
            android.R.attr.layout_margin,
            android.R.attr.layout_marginLeft,
            android.R.attr.layout_marginTop,
            android.R.attr.layout_marginRight,
            android.R.attr.layout_marginBottom,
            android.R.attr.maxWidth,
            android.R.attr.maxHeight,
            android.R.attr.minWidth,
            android.R.attr.minHeight};


    /**
     * Missing base width or height attributes stay 0 and are passed to every value object as 0.
     */
    public static com.zhy.autolayout.a_2 getAutoLayoutInfo(Context context, AttributeSet attrs)
    {
        com.zhy.autolayout.a_2 autoLayoutInfo = new com.zhy.autolayout.a_2();

        int baseWidth = 0;
        int baseHeight = 0;

        TypedArray t = context
                .obtainStyledAttributes(attrs, b_2.a.AutoLayout_Layout);

        baseWidth = t.getInt(
                b_2.a.AutoLayout_Layout_layout_auto_basewidth, baseWidth);
        baseHeight = t.getInt(
                b_2.a.AutoLayout_Layout_layout_auto_baseheight, baseHeight);
        t.recycle();

        // getIndexCount counts only the attributes actually set in attrs, so unset attributes
        // never produce an entry.
        t = context.obtainStyledAttributes(attrs, b);
        //区分出，哪些值举例是恒定的，待定的
        int n = t.getIndexCount();
        for (int i = 0; i < n; i++)
        {
            int index = t.getIndex(i);

            //需要对待的
            if (!c.a(t.peekValue(index)))
                continue;
            int pxVal = 0;
            try
            {
                // A value that cannot be read as a dimension throws here, and that attribute is
                // skipped rather than failing the whole inflation.
                pxVal = t.getDimensionPixelOffset(index, 0);
            } catch (Exception e)
            {

                continue;
            }


            // There is no default case, so an index outside 0 to 16 adds nothing.
            switch (index)
            {
                case 0://TEXTSIZE
                    autoLayoutInfo.a(new q(pxVal, baseWidth, baseHeight));
                    break;
                case 1:
                    autoLayoutInfo.a(new l(pxVal, baseWidth, baseHeight));
                    break;
                case 2:
                    autoLayoutInfo.a(new n(pxVal, baseWidth, baseHeight));
                    break;
                case 3:
                    autoLayoutInfo.a(new p(pxVal, baseWidth, baseHeight));
                    break;
                case 4:
                    autoLayoutInfo.a(new o(pxVal, baseWidth, baseHeight));
                    break;
                case 5:
                    autoLayoutInfo.a(new m(pxVal, baseWidth, baseHeight));
                    break;
                case 6:
                    autoLayoutInfo.a(new r(pxVal, baseWidth, baseHeight));
                    break;
                case 7:
                    autoLayoutInfo.a(new com.zhy.autolayout.a.b(pxVal, baseWidth, baseHeight));
                    break;
                case 8:
                    autoLayoutInfo.a(new com.zhy.autolayout.a.c(pxVal, baseWidth, baseHeight));
                    break;
                case 9:
                    autoLayoutInfo.a(new com.zhy.autolayout.a.e(pxVal, baseWidth, baseHeight));
                    break;
                case 10:
                    autoLayoutInfo.a(new g(pxVal, baseWidth, baseHeight));
                    break;
                case 11:
                    autoLayoutInfo.a(new f(pxVal, baseWidth, baseHeight));
                    break;
                case 12:
                    autoLayoutInfo.a(new com.zhy.autolayout.a.d(pxVal, baseWidth, baseHeight));
                    break;
                case 13:
                    autoLayoutInfo.a(new i(pxVal, baseWidth, baseHeight));
                    break;
                case 14:
                    autoLayoutInfo.a(new h(pxVal, baseWidth, baseHeight));
                    break;
                case 15:
                    autoLayoutInfo.a(new k(pxVal, baseWidth, baseHeight));
                    break;
                case 16:
                    autoLayoutInfo.a(new j(pxVal, baseWidth, baseHeight));
                    break;

            }
        }

        // t is recycled here and must not be read after this line.
        t.recycle();
        d.a(" getAutoLayoutInfo " + autoLayoutInfo.toString());
        return autoLayoutInfo;
    }

    public interface a_2
    {
        com.zhy.autolayout.a_2 getAutoLayoutInfo();
    }
}
