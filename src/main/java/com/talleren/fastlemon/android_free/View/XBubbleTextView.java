/*
 * A TextView that can show its text with a cycling dots suffix. setTextWithAnim stores the raw
 * text, shows it through UiProcessApi.KmgTranslate and starts a DotsAnimation. Each frame of that
 * animation rebuilds the text from originalText and adds one, two or three dots at set points of
 * the cycle. setTextOnly and cancelAnimation work on the same stored text and animation.
 */
package com.talleren.fastlemon.android_free.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.kmgAndroid.kmgLog;

import weldaNor.IosUiProcessFrameworkEntryPoint.UiProcessApi;

public class XBubbleTextView extends TextView {

    private Context context;
    private DotsAnimation dotsAnimation;
    /**
     * Raw text; DotsAnimation rebuilds from it at every step, so dots never pile up.
     */
    private String originalText;

    public XBubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public XBubbleTextView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public XBubbleTextView(Context context){
        super(context);
        this.context = context;
    }

    public void setTextWithAnim(CharSequence text){
        // A null text throws NullPointerException here, before anything changes.
        originalText = text.toString();
        kmgLog.Log("[debug]---------", text.toString());
        setText(UiProcessApi.KmgTranslate(text.toString()));

        dotsAnimation = new DotsAnimation();
        dotsAnimation.setDuration(2000);
        // A repeat count of 100 gives 101 cycles of 2000 ms, about 202 s in all.
        dotsAnimation.setRepeatCount(100);
        dotsAnimation.setInterpolator(new LinearInterpolator());
        // Each call makes a new animation, and startAnimation replaces whatever animation the view
        // was running.
        startAnimation(dotsAnimation);
    }

    public void setTextOnly(CharSequence text){
        originalText = text.toString();
        // Shows the text as given, without KmgTranslate; a running DotsAnimation is left going and
        // swaps in the translated text at its next step.
        setText(originalText);
    }

    public void cancelAnimation(){
        // Does nothing before the first setTextWithAnim; the text keeps whatever dots were last
        // set.
        if(dotsAnimation != null)
            dotsAnimation.cancel();
    }

    public class DotsAnimation extends Animation {

        @Override
        public void setAnimationListener(AnimationListener listener) {
            super.setAnimationListener(listener);
        }

        @Override
        protected void applyTransformation(float interpolatedTime,
                                           Transformation t) {
            super.applyTransformation(interpolatedTime, t);

            try {
                // Math.round(t * 100) equal to 20 means t lies in [0.195, 0.205), a 20 ms slice of
                // the 2000 ms cycle, so a step takes effect only when a frame lands in that slice.
                // Each step first resets to the translated text and then reads it back to append
                // dots.
                if(Math.abs(Math.round(interpolatedTime*100) - 20) < 1){
                    setText(UiProcessApi.KmgTranslate(originalText));
                    setText(getText().toString() + ".");
                } else if(Math.abs(Math.round(interpolatedTime*100) - 40) < 1){
                    setText(UiProcessApi.KmgTranslate(originalText));
                    setText(getText().toString() + "..");
                } else if(Math.abs(Math.round(interpolatedTime*100) - 60) < 1){
                    setText(UiProcessApi.KmgTranslate(originalText));
                    setText(getText().toString() + "...");
                } else if(Math.abs(Math.round(interpolatedTime*100) - 80) < 1){
                    // At 80% the dots are cleared, leaving the plain text for the rest of the
                    // cycle.
                    setText(UiProcessApi.KmgTranslate(originalText));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            postInvalidate();
        }
    }
}
