package com.kmgAndroid;

/**
 * Null-tolerant string checks shared by the screens.
 */
public class kmgString {
    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Same result as isNullOrEmpty, so a string of spaces counts as not empty.
     */
    public static boolean IsEmpty(String s) {
        return isNullOrEmpty(s);
    }

    /**
     * Null-safe: two nulls are equal, a null and a string are not.
     */
    public static boolean IsEqual(String a, String b) {
        if (a == null) {
            return b == null;
        }
        return a.equals(b);
    }
}
