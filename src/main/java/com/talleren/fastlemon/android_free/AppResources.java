/*
 * Re-exports the generated styleable arrays for the custom views under one class; each comment
 * gives an attribute's index within its array.
 */
package com.talleren.fastlemon.android_free;

import com.m59wd8m4dzzn.dpn.R;

/**
 * The app's styleables (res/values/attrs.xml) for the custom views.
 */
public class AppResources {
    public static class Styleable {
        // 0 useEmblemFont
        public static final int[] xTextView = R.styleable.xTextView;
        // 0 gridColor
        public static final int[] xGridView = R.styleable.xGridView;
        // 0 borderColor, 1 borderWidth, 2 cornerRadius, 3 shapeType
        public static final int[] ImageViewPlus = R.styleable.ImageViewPlus;
    }
}
