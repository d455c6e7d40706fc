/*
 * Converts dp lengths to whole pixels, from a Context's density factor or from a dpi value that
 * getDensity supplies, rounding to the nearest pixel with Math.round.
 */
package com.talleren.fastlemon.android_free.View;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp to px conversions, rounded to the nearest pixel.
 */
public class DensityUtil {
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * density is the screen's dpi, as getDensity returns it.
     */
    public static int dpToPx(int density, int dp) {
        // The int product is computed first and then divided as a float by 160: dp 10 at dpi 213
        // gives 2130 / 160 = 13.31, rounded to 13.
        return Math.round(dp * density / (float) DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * One dp in px.
     */
    public static int dpToPx(Context context) {
        return dpToPx(context, 1.0F);
    }

    /**
     * The screen's dpi (160 on a medium-density screen).
     */
    public static int getDensity(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }
}
