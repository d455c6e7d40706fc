/*
 * Turns layout XML attributes into scalable attribute objects and applies them to a container's
 * children. getAutoLayoutInfo reads a base width and height from the library's styleable, then
 * turns each of seventeen standard attributes given in raw pixels into an attribute object stored
 * in an AutoLayoutInfo. A child's layout params hand that info back through AutoLayoutParams.
 * adjustChildren asks each child's info to fill its attributes onto the view. The AutoLayoutConfig
 * singleton is shared by all helpers and set up once, from the first host's context.
 */
package com.zhy.autolayout.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.autolayout.AutoLayoutInfo;
import com.zhy.autolayout.R;
import com.zhy.autolayout.attr.HeightAttr;
import com.zhy.autolayout.attr.MarginAttr;
import com.zhy.autolayout.attr.MarginBottomAttr;
import com.zhy.autolayout.attr.MarginLeftAttr;
import com.zhy.autolayout.attr.MarginRightAttr;
import com.zhy.autolayout.attr.MarginTopAttr;
import com.zhy.autolayout.attr.MaxHeightAttr;
import com.zhy.autolayout.attr.MaxWidthAttr;
import com.zhy.autolayout.attr.MinHeightAttr;
import com.zhy.autolayout.attr.MinWidthAttr;
import com.zhy.autolayout.attr.PaddingAttr;
import com.zhy.autolayout.attr.PaddingBottomAttr;
import com.zhy.autolayout.attr.PaddingLeftAttr;
import com.zhy.autolayout.attr.PaddingRightAttr;
import com.zhy.autolayout.attr.PaddingTopAttr;
import com.zhy.autolayout.attr.TextSizeAttr;
import com.zhy.autolayout.attr.WidthAttr;
import com.zhy.autolayout.config.AutoLayoutConfig;

public class AutoLayoutHelper
{

    /**
     * Shared by every helper and set only by initAutoLayoutConfig, so its context comes from
     * whichever host was created first.
     */
    private static AutoLayoutConfig autoLayoutConfig;
    private final ViewGroup host;

    public AutoLayoutHelper(ViewGroup viewGroup)
    {
        this.host = viewGroup;

        // autoLayoutConfig is static, so only the first helper initialises it from its own context
        // and every later helper reuses that.
        if (autoLayoutConfig == null)
        {
            initAutoLayoutConfig(viewGroup);
        }
    }

    /**
     * Runs init on the singleton once, because the constructor only calls this while the static
     * field is still null.
     */
    private void initAutoLayoutConfig(ViewGroup viewGroup)
    {
        autoLayoutConfig = AutoLayoutConfig.getInstance();
        autoLayoutConfig.init(viewGroup.getContext());
    }

    /**
     * Calls checkParams() before walking the children. Only children whose layout params implement
     * AutoLayoutParams and return non-null info are adjusted; the rest are left as they are.
     */
    public void adjustChildren()
    {
        // The config's parameters are checked on every pass, before any child is touched.
        AutoLayoutConfig.getInstance().checkParams();
        int childCount = host.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            View view = host.getChildAt(i);
            ViewGroup.LayoutParams childLp = view.getLayoutParams();
            if (childLp instanceof AutoLayoutParams)
            {
                AutoLayoutInfo autoLayoutLayoutInfo = ((AutoLayoutParams) childLp).getAutoLayoutInfo();
                if (autoLayoutLayoutInfo != null)
                    autoLayoutLayoutInfo.fillAttrs(view);
            }
        }
    }

    /**
     * The position of each attribute here is the index that getIndex returns below, so the switch
     * cases must stay in this order: position 0 is textSize, 6 is layout_width, 16 is minHeight.
     */
    private static final int[] ATTRS = {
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
     * Called once per set of XML attributes, typically when layout params are built, and returns
     * an AutoLayoutInfo even if no attribute matched.
     */
    public static AutoLayoutInfo getAutoLayoutInfo(Context context, AttributeSet attrs)
    {
        AutoLayoutInfo autoLayoutInfo = new AutoLayoutInfo();

        // Both bases default to 0 when the XML omits layout_auto_basewidth or
        // layout_auto_baseheight, and that 0 is passed into every attribute object.
        int baseWidth = 0;
        int baseHeight = 0;

        TypedArray t = context
                .obtainStyledAttributes(attrs, R.styleable.AutoLayout_Layout);

        baseWidth = t.getInt(
                R.styleable.AutoLayout_Layout_layout_auto_basewidth, baseWidth);
        baseHeight = t.getInt(
                R.styleable.AutoLayout_Layout_layout_auto_baseheight, baseHeight);
        // The first TypedArray is recycled before the second one is obtained, so only one is held
        // at a time.
        t.recycle();

        // Only attributes actually present in the XML are reported by getIndexCount, so n can be
        // anywhere from 0 to 17.
        t = context.obtainStyledAttributes(attrs, ATTRS);
        //区分出，哪些值举例是恒定的，待定的
        int n = t.getIndexCount();
        for (int i = 0; i < n; i++)
        {
            int index = t.getIndex(i);

            //需要对待的
            if (!DimenUtils.isPxVal(t.peekValue(index)))
                continue;
            // Only raw pixel values reach this point. A value such as 48px gives pxVal 48, which
            // is kept together with the two bases in the matching attribute object.
            int pxVal = 0;
            try
            {
                pxVal = t.getDimensionPixelOffset(index, 0);
            } catch (Exception e)
            {

                // A value that cannot be read as a dimension is skipped without ending the loop,
                // so the other attributes are still collected.
                continue;
            }


            // Example: layout_margin="20px" arrives with index 8, so a MarginAttr holding 20 is
            // added. An index outside 0..16 matches no case and adds nothing.
            switch (index)
            {
                case 0://TEXTSIZE
                    autoLayoutInfo.addAttr(new TextSizeAttr(pxVal, baseWidth, baseHeight));
                    break;
                case 1:
                    autoLayoutInfo.addAttr(new PaddingAttr(pxVal, baseWidth, baseHeight));
                    break;
                case 2:
                    autoLayoutInfo.addAttr(new PaddingLeftAttr(pxVal, baseWidth, baseHeight));
                    break;
                case 3:
                    autoLayoutInfo.addAttr(new PaddingTopAttr(pxVal, baseWidth, baseHeight));
                    break;
                case 4:
                    autoLayoutInfo.addAttr(new PaddingRightAttr(pxVal, baseWidth, baseHeight));
                    break;
                case 5:
                    autoLayoutInfo.addAttr(new PaddingBottomAttr(pxVal, baseWidth, baseHeight));
                    break;
                case 6:
                    autoLayoutInfo.addAttr(new WidthAttr(pxVal, baseWidth, baseHeight));
                    break;
                case 7:
                    autoLayoutInfo.addAttr(new HeightAttr(pxVal, baseWidth, baseHeight));
                    break;
                case 8:
                    autoLayoutInfo.addAttr(new MarginAttr(pxVal, baseWidth, baseHeight));
                    break;
                case 9:
                    autoLayoutInfo.addAttr(new MarginLeftAttr(pxVal, baseWidth, baseHeight));
                    break;
                case 10:
                    autoLayoutInfo.addAttr(new MarginTopAttr(pxVal, baseWidth, baseHeight));
                    break;
                case 11:
                    autoLayoutInfo.addAttr(new MarginRightAttr(pxVal, baseWidth, baseHeight));
                    break;
                case 12:
                    autoLayoutInfo.addAttr(new MarginBottomAttr(pxVal, baseWidth, baseHeight));
                    break;
                case 13:
                    autoLayoutInfo.addAttr(new MaxWidthAttr(pxVal, baseWidth, baseHeight));
                    break;
                case 14:
                    autoLayoutInfo.addAttr(new MaxHeightAttr(pxVal, baseWidth, baseHeight));
                    break;
                case 15:
                    autoLayoutInfo.addAttr(new MinWidthAttr(pxVal, baseWidth, baseHeight));
                    break;
                case 16:
                    autoLayoutInfo.addAttr(new MinHeightAttr(pxVal, baseWidth, baseHeight));
                    break;

            }
        }

        t.recycle();
        AutoLayoutLog.d(" getAutoLayoutInfo " + autoLayoutInfo.toString());
        return autoLayoutInfo;
    }

    /**
     * Implemented by layout params that carry an AutoLayoutInfo. adjustChildren uses it to find
     * each child's info and skips a child when the info is null.
     */
    public interface AutoLayoutParams
    {
        AutoLayoutInfo getAutoLayoutInfo();
    }
}
