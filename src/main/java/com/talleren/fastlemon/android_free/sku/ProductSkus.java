/*
 * Holds three product identifier strings and a scale factor of 1, all as public static fields that
 * are not final.
 */
package com.talleren.fastlemon.android_free.sku;

/**
 * Product properties.
 */

public class ProductSkus {

    public static String monthSku = "com.m59wd8m4dzzn.dpn.unblock.android_free.infinite.month";
    public static String sixMonthSku = "com.m59wd8m4dzzn.dpn.unblock.android_free.infinite.sixmonth";
    public static String yearSku = "com.m59wd8m4dzzn.dpn.unblock.android_free.infinite.year";

    public static float unitScale = 1;
}
