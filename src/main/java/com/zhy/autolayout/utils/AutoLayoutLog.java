/*
 * Writes debug messages to the Android log under one fixed tag, so they can be filtered together.
 */
package com.zhy.autolayout.utils;

import android.util.Log;

public class AutoLayoutLog
{
    private static final String TAG = "AutoLayout";

    public static void d(String msg)
    {
        Log.d(TAG, msg);
    }
}
