/*
 * Date helpers over the wall clock, in milliseconds since the epoch.
 */
package com.kmgAndroid;

import java.util.Date;

public class kmgTime {
    public static Date Now() {
        return new Date();
    }

    public static long DateToMillionSecond(Date date) {
        return date.getTime();
    }

    /**
     * Seconds from the date to now: negative while the date lies ahead.
     */
    public static double SinceSecond(Date date) {
        // Dividing by 1000.0 keeps fractions: a date 2500 ms ago gives 2.5.
        return (System.currentTimeMillis() - date.getTime()) / 1000.0;
    }
}
