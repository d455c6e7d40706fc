/*
 * Image view that shakes by itself: each constructor builds and starts a rotation animator, whose
 * end listener restarts it after a pause until stopAnimation sets the stopped flag and cancels it.
 */
package com.talleren.fastlemon.android_free.View;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class XVipImageView extends ImageView {

    private ObjectAnimator rotateAnimator;
    private boolean stopped;

    public XVipImageView(Context context) {
        super(context);
        initAnimator();
    }

    public XVipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimator();
    }

    public XVipImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimator();
    }

    private void initAnimator() {
        // Over the 3000 ms run, keyframes at fractions 0.1 to 0.5 swing between -16 and 16
        // degrees, e.g. -16 at 300 ms, and the second half stays at 0.
        PropertyValuesHolder rotationValue = PropertyValuesHolder.ofKeyframe("rotation",
                Keyframe.ofFloat(0f, 0f), //0 deg
                Keyframe.ofFloat(0.1f, -16f),
                Keyframe.ofFloat(0.2f, 16f),
                Keyframe.ofFloat(0.3f, -16f),
                Keyframe.ofFloat(0.4f, 16f),
                Keyframe.ofFloat(0.5f, -16f),
                Keyframe.ofFloat(0.6f, 0f),
                Keyframe.ofFloat(0.7f, 0f),
                Keyframe.ofFloat(0.8f, 0f),
                Keyframe.ofFloat(0.9f, 0f),
                Keyframe.ofFloat(1f, 0f)
        );
        rotateAnimator = ObjectAnimator.ofPropertyValuesHolder(this, rotationValue);
        rotateAnimator.setDuration(3000l);
        rotateAnimator.setStartDelay(500l);
        // With the default repeat count of 0 the mode has no effect; repeats come from restarting
        // in onAnimationEnd.
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotateAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A cancel from stopAnimation also ends the run: the shake is not restarted.
                if (stopped) {
                    return;
                }
                //restart the shake after a longer pause
                rotateAnimator.setStartDelay(2200l);
                rotateAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.start();
    }

    public void stopAnimation() {
        // Set before cancel because cancel triggers onAnimationEnd, which must see the flag to
        // skip the restart; nothing resets it afterwards.
        stopped = true;
        if (rotateAnimator != null)
            rotateAnimator.cancel();
    }
}
