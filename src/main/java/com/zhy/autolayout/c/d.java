package com.zhy.autolayout.c;

import android.util.Log;

public class d
{
    private static final String TAG = "AutoLayout";

    public static void a(String msg)
    {
        Log.d(TAG, msg);
    }
}
