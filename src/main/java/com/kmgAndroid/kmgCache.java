/*
 * One-call read of a string from a named private SharedPreferences file, using the caller's
 * context rather than a stored one.
 */
package com.kmgAndroid;

import android.content.Context;

public class kmgCache {
    /**
     * Reads a string entry from the preferences file, "" when absent.
     */
    public static String GetLocalCache(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }
}
