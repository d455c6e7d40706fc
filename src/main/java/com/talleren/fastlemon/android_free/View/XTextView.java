package com.talleren.fastlemon.android_free.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.app.dpn.R;
import com.talleren.fastlemon.android_free.AppResources;
import com.talleren.fastlemon.android_free.BaseActivity;

import weldaNor.IosUiProcessFrameworkEntryPoint.UiProcessApi;

/**
 * {@link TextView} that translates its text and can use the Emblem font,
 * switched on by the first attribute of the xTextView styleable.
 */
public class XTextView extends TextView {
    private Boolean useEmblemFont = false;

    public XTextView(Context context) {
        super(context);
        init(context);
    }

    public XTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, AppResources.Styleable.xTextView, 0, 0);
        // Only this constructor reads attributes, so the three-argument one always uses the default
        // font.
        useEmblemFont = ta.getBoolean(R.styleable.xTextView_useEmblemFont, false);
        ta.recycle();
        init(context);
    }

    public XTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Font and translation are applied once at construction. Text set later is not translated
     * here.
     */
    private void init(Context context) {
        if (useEmblemFont && !BaseActivity.isEmblemFontDisabled() && !BaseActivity.isEmblemFontUnsupported())
            setTypeface(Typeface.createFromAsset(context.getAssets(), "font/Emblem.ttf"));
        setText(UiProcessApi.KmgTranslate(this.getText().toString()));
    }
}
