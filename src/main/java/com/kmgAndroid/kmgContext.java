/*
 * Static holder for one Context: GetAppContext returns null until SetAppContext is called, and a
 * later call replaces the stored value.
 */
package com.kmgAndroid;

import android.content.Context;

/**
 * Holds the application context, set once by the Application at start, for code that has no
 * context of its own.
 */
public class kmgContext {
    private static Context appContext;

    public static void SetAppContext(Context context) {
        appContext = context;
    }

    public static Context GetAppContext() {
        return appContext;
    }
}
