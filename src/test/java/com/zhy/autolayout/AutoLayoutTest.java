/*
 * Checks that AutoLayoutHelper, run from a container's onMeasure, rescales the px sizes of
 * children that carry auto-layout info by the screen-to-design ratio, and leaves dp values and
 * children without info alone. AutoFrame wires it in: its generateLayoutParams builds Params that
 * read the info from the child's attribute set, and its onMeasure adjusts the children before
 * measuring them. The qualifiers give xhdpi (2 px per dp), so 720x1000 dp is 1440x2000 px.
 */
package com.zhy.autolayout;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.m59wd8m4dzzn.dpn.R;
import com.zhy.autolayout.utils.AutoLayoutHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Design 720x1280 px (manifest meta-data); the screen is 1440x2000 px: twice the width, 1.5625 times
 * the height.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1000dp-xhdpi")
public class AutoLayoutTest {
    static class AutoFrame extends FrameLayout {
        final AutoLayoutHelper helper = new AutoLayoutHelper(this);

        AutoFrame(Context context) {
            super(context);
        }

        @Override
        public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
            return new Params(getContext(), attrs);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Must come before super.onMeasure so the children are measured with the rescaled
            // params.
            helper.adjustChildren();
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        static class Params extends FrameLayout.LayoutParams implements AutoLayoutHelper.AutoLayoutParams {
            final AutoLayoutInfo info;

            Params(Context context, AttributeSet attrs) {
                super(context, attrs);
                info = AutoLayoutHelper.getAutoLayoutInfo(context, attrs);
            }

            @Override
            public AutoLayoutInfo getAutoLayoutInfo() {
                return info;
            }
        }
    }

    private static TextView addChild(AutoFrame frame, AttributeSet attrs) {
        TextView child = new TextView(frame.getContext(), attrs);
        // One attribute set feeds both the view (text size, padding) and its Params (size,
        // auto-layout info).
        frame.addView(child, frame.generateLayoutParams(attrs));
        return child;
    }

    @Test
    public void scalesPxAttributesOfChildrenWithInfo() {
        Context context = RuntimeEnvironment.getApplication();
        AutoFrame frame = new AutoFrame(context);
        // Expected: width 100 px × 2 = 200, height 64 px × 1.5625 = 100, text 20 px × 2 = 40, and
        // padding 10 dp × 2 = 20 px, left unscaled because it isn't in px.
        TextView scaled = addChild(frame, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "100px")
                .addAttribute(android.R.attr.layout_height, "64px")
                .addAttribute(android.R.attr.textSize, "20px")
                .addAttribute(android.R.attr.paddingLeft, "10dp")
                .build());
        // With the base width on height, 64 px is scaled by the width ratio to 128, not 100; the
        // 50 dp width gets plain density, 100 px.
        TextView byWidth = addChild(frame, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "50dp")
                .addAttribute(android.R.attr.layout_height, "64px")
                .addAttribute(R.attr.layout_auto_basewidth, "height")
                .build());
        // Plain LayoutParams carry no info, so size and text stay as set.
        TextView plain = new TextView(context);
        plain.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, 20);
        frame.addView(plain, new FrameLayout.LayoutParams(100, 64));

        frame.measure(View.MeasureSpec.makeMeasureSpec(1440, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));

        assertEquals(200, scaled.getLayoutParams().width);
        assertEquals(40f, scaled.getTextSize(), 0f);
        assertEquals(100, scaled.getLayoutParams().height);
        assertEquals(20, scaled.getPaddingLeft());
        assertEquals(128, byWidth.getLayoutParams().height);
        assertEquals(100, byWidth.getLayoutParams().width);
        assertEquals(100, plain.getLayoutParams().width);
        assertEquals(20f, plain.getTextSize(), 0f);
    }
}
