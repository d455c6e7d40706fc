/*
 * Static API-level check made before calling view methods added in API 21.
 */
package com.talleren.fastlemon.android_free;

import android.os.Build;

public class DeviceUtils {
    /**
     * View.setTransitionName exists from API 21 on.
     */
    public static boolean supportsTransitionName() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
