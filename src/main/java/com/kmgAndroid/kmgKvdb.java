/*
 * Stores strings in one private preferences file named kmgKvdb, reached through kmgContext's
 * stored context, which must be set before any call.
 */
package com.kmgAndroid;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String key-value store kept in the app's SharedPreferences, so values outlive the process.
 */
public class kmgKvdb {
    private static final String PreferencesName = "kmgKvdb";

    private static SharedPreferences preferences() {
        return kmgContext.GetAppContext().getSharedPreferences(PreferencesName, Context.MODE_PRIVATE);
    }

    /**
     * Written synchronously, so the value is on disk when this returns.
     */
    public static void Set(String key, String value) {
        preferences().edit().putString(key, value).commit();
    }

    /**
     * Returns "" when the key was never set.
     */
    public static <T> T Get(String key, Class<T> type) {
        // The stored value is always a String, so type must be String or a supertype of it; any
        // other class makes the cast throw ClassCastException.
        return type.cast(preferences().getString(key, ""));
    }
}
