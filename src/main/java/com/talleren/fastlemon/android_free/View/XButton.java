/*
 * A Button whose text, once the superclass constructor has applied any text from attributes, is
 * replaced by the UiProcessApi.KmgTranslate result for it; later setText calls pass through
 * unchanged.
 */
package com.talleren.fastlemon.android_free.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import weldaNor.IosUiProcessFrameworkEntryPoint.UiProcessApi;

public class XButton extends Button {

    public XButton(Context context) {
        super(context);
        initText(context);
    }

    public XButton(Context context, AttributeSet attrs){
        super(context, attrs);
        initText(context);
    }

    public XButton(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        initText(context);
    }

    private void initText(Context context){
        setText(UiProcessApi.KmgTranslate(getText().toString()));
    }

}
