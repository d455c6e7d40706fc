/*
 * Writes one info-level line under the tag kmgLog, built from any number of values.
 */
package com.kmgAndroid;

import android.util.Log;

public class kmgLog {
    /**
     * Logs the arguments joined by spaces.
     */
    public static void Log(Object... objects) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < objects.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            // String.valueOf turns a null argument into the text null instead of throwing.
            sb.append(String.valueOf(objects[i]));
        }
        Log.i("kmgLog", sb.toString());
    }
}
