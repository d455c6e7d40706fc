/*
 * Converts density-independent pixels to device pixels.
 */
package com.kmgAndroid;

import android.content.Context;

public class kmgScreen {
    /**
     * dp to px on this screen, rounded to the nearest pixel.
     */
    public static int dpChangepx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds: 3 dp at density 1.5 is 4.5, plus 0.5 gives 5.
        return (int) (dp * density + 0.5f);
    }
}
