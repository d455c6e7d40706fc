/*
 * Holds, in one instance for the whole process, the design size read from the manifest meta-data
 * and the screen size in pixels; AutoAttr.apply scales between the two. init must run before any
 * attribute is applied, because until then all four sizes are 0. After init, checkParams confirms
 * that both design sizes are positive.
 */
package com.zhy.autolayout.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.zhy.autolayout.utils.AutoLayoutLog;

/**
 * The design size the app declares in its manifest (meta-data "design_width" and "design_height",
 * in px) and the screen size, which the px attributes are scaled between.
 */
public class AutoLayoutConfig
{
    private static final String KEY_DESIGN_WIDTH = "design_width";
    private static final String KEY_DESIGN_HEIGHT = "design_height";

    /**
     * Created eagerly when the class loads, so getInstance never returns null; only init fills in
     * the sizes.
     */
    private static final AutoLayoutConfig instance = new AutoLayoutConfig();

    private int screenWidth;
    private int screenHeight;
    private int designWidth;
    private int designHeight;

    private AutoLayoutConfig()
    {
    }

    public static AutoLayoutConfig getInstance()
    {
        return instance;
    }

    public void init(Context context)
    {
        try
        {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // With no meta-data at all, the design sizes stay 0 and checkParams throws.
            if (info.metaData != null)
            {
                // Bundle.getInt yields 0 when the key is absent or is not an int, and checkParams
                // rejects that too.
                designWidth = info.metaData.getInt(KEY_DESIGN_WIDTH);
                designHeight = info.metaData.getInt(KEY_DESIGN_HEIGHT);
            }
        } catch (PackageManager.NameNotFoundException e)
        {
            // The checked lookup failure for the app's own package is rethrown unchecked, with the
            // cause kept.
            throw new RuntimeException("can not read " + KEY_DESIGN_WIDTH + " / " + KEY_DESIGN_HEIGHT + " from the manifest", e);
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Read only here; no other code writes these fields, so a later change such as a rotation
        // is not seen until init runs again.
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        AutoLayoutLog.d("screen " + screenWidth + "x" + screenHeight + " px, design " + designWidth + "x" + designHeight + " px");
    }

    /**
     * Throws when the manifest declares no design size: nothing could be scaled.
     */
    public void checkParams()
    {
        if (designWidth <= 0 || designHeight <= 0)
        {
            throw new RuntimeException("the manifest declares no " + KEY_DESIGN_WIDTH + " / " + KEY_DESIGN_HEIGHT + " meta-data");
        }
    }

    public int getScreenWidth()
    {
        return screenWidth;
    }

    public int getScreenHeight()
    {
        return screenHeight;
    }

    public int getDesignWidth()
    {
        return designWidth;
    }

    public int getDesignHeight()
    {
        return designHeight;
    }
}
