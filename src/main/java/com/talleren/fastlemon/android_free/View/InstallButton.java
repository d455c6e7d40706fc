/*
 * Draws a ripple animation: two translucent filled circles whose size pulses, plus stroke rings
 * that grow outward and fade. start() runs rippleRunnable, which appends a Ripple to the shared
 * list and reposts itself every interval ms until stop() clears running. Each Ripple measures its
 * progress from its own creation time. onDraw reads the list, drops rings older than duration and,
 * while the list is not empty, schedules another draw 10 ms later. stop() only ends ripple
 * creation, so rings already in the list play out.
 */
package com.talleren.fastlemon.android_free.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 按钮背后的波纹扩散动画
 */

public class InstallButton extends View {

    //波纹起始（最内层）的半径
    private float startRadius = 158;
    //波纹半径的比例
    private float radiusRatio = 0.85f;
    //最外层的圆的半径
    private float endRadius = 220;
    //一个波纹的显示时间
    private long duration = 5000;
    //波纹的画笔
    private Paint strokePaint;
    //较大的背景圆的画笔
    private Paint largeCirclePaint;
    //较小的背景圆的画笔
    private Paint smallCirclePaint;
    /**
     * Value from DensityUtil.getDensity, passed back into every dpToPx call in this view.
     */
    private int density;
    //是否正在产生波纹
    private boolean running;
    //两个波纹出现的间隔(毫秒)
    private int interval = 2 * 1000;
    /**
     * Creation time of the last ripple; addRipple adds nothing when called sooner than interval
     * after it.
     */
    private long lastRippleTime;
    /**
     * Shared by every Ripple for both alpha and outer radius, so fading and growth follow the same
     * accelerating curve over duration.
     */
    private Interpolator fadeInterpolator = new AccelerateInterpolator(1.2f);
    private List<Ripple> ripples = new ArrayList<Ripple>();

    /**
     * Adds a ripple, then reposts itself after interval ms; once running is false the next run
     * returns without reposting, which ends the chain.
     */
    private Runnable rippleRunnable = new Runnable() {
        @Override
        public void run() {
            if (running) {
                addRipple();
                postDelayed(rippleRunnable, interval);
            }
        }
    };

    public InstallButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InstallButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The two-argument constructor already calls init(), so init() runs twice on this path and the
     * second run builds fresh paints with the same settings.
     */
    public InstallButton(Context context) {
        this(context, null);
        init();
    }

    /**
     * Builds the three paints and converts the dp radii to pixels; it must run before the first
     * draw, since onDraw reads every paint.
     */
    public void init() {
        density = DensityUtil.getDensity(getContext());

        strokePaint = new Paint();

        //空心
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.parseColor("#FFFFFF"));
        strokePaint.setStrokeWidth(DensityUtil.dpToPx(density, 10));

        largeCirclePaint = new Paint();
        largeCirclePaint.setAntiAlias(true);
        largeCirclePaint.setColor(Color.parseColor("#FFFFFF"));
        // setAlpha has to follow setColor, because setColor also replaces the alpha; 0.13 * 255
        // truncates to 33, and 0.31 * 255 below to 79.
        largeCirclePaint.setAlpha((int) (0.13 * 255));

        smallCirclePaint = new Paint();
        smallCirclePaint.setAntiAlias(true);
        smallCirclePaint.setColor(Color.parseColor("#E8F1FF"));
        smallCirclePaint.setAlpha((int) (0.31 * 255));

        // This endRadius is replaced in onSizeChanged once the view has a size.
        endRadius = DensityUtil.dpToPx(density, 220);
        startRadius = DensityUtil.dpToPx(density, 158);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The outer ring ends at 85% of half the shorter side; a 400 x 300 view gives 300 * 0.85 /
        // 2 = 127.5 px.
        endRadius = Math.min(w, h) * radiusRatio / 2;
    }

    /**
     * The running check keeps a second call from starting a parallel posting chain; the first
     * ripple is added at once, on the calling thread.
     */
    public void start() {
        if (!running) {
            running = true;
            rippleRunnable.run();
        }
    }

    /**
     * Only stops new ripples: the pending post runs once more and returns, and onDraw keeps
     * drawing what is in the list.
     */
    public void stop() {
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Iterator<Ripple> iterator = ripples.iterator();
        // The first ripple in the list drives the two filled background circles; its radius swings
        // between 0 and 19, so the large circle's dp radius ranges 135 to 154 and the small one's
        // 105 to 124.
        if (iterator.hasNext()) {
            Ripple ripple = iterator.next();
            canvas.drawCircle(
                    getWidth() / 2,
                    getHeight() / 2,
                    DensityUtil.dpToPx(density, (int) (120 + ripple.getRadius() + 15)),
                    largeCirclePaint);
            canvas.drawCircle(
                    getWidth() / 2,
                    getHeight() / 2,
                    DensityUtil.dpToPx(density, (int) (ripple.getRadius() + 60 + 45)),
                    smallCirclePaint);
        }

        // Stroke rings start from the second ripple, since the iterator has already passed the
        // first; removing through the iterator keeps the loop valid while the list shrinks.
        while (iterator.hasNext()) {
            Ripple ripple = iterator.next();
            long elapsed = System.currentTimeMillis() - ripple.startTime;
            if (elapsed < duration) {
                strokePaint.setAlpha(ripple.getAlpha());
                canvas.drawCircle(getWidth() / 2,
                        getHeight() / 2,
                        ripple.getOuterRadius(),
                        strokePaint);
            } else {
                iterator.remove();
            }
        }
        // Keeps redrawing about every 10 ms while the list holds anything.
        if (ripples.size() > 0) {
            postInvalidateDelayed(10);
        }
    }

    private void addRipple() {
        long now = System.currentTimeMillis();
        // Calls closer than interval apart add nothing; after stop() and a quick start() two
        // posting chains can run, and this check still lets through at most one ripple per
        // interval.
        if (now - lastRippleTime >= interval) {
            ripples.add(new Ripple());
            invalidate();
            lastRippleTime = now;
        }
    }


    /**
     * One ring whose alpha and radius follow from its age since startTime; lastValue and
     * directionFlips carry the swing state of getRadius from one call to the next.
     */
    private class Ripple {
        private Interpolator radiusInterpolator = new LinearInterpolator();
        long startTime = System.currentTimeMillis();
        float lastValue;
        long directionFlips;

        /**
         * Starts at 33 and falls to 0 at duration along fadeInterpolator; at 2500 ms the input is
         * 0.5, AccelerateInterpolator(1.2) gives 0.5^2.4 ≈ 0.19, and the alpha is (int)(33 * 0.81)
         * = 26.
         */
        public int getAlpha() {
            long elapsed = System.currentTimeMillis() - startTime;
            float input = elapsed * 1.0f / duration;
            float interpolation = fadeInterpolator.getInterpolation(input);
            return (int) (33 * (1 - interpolation));
        }

        // 在 0 到 19 之间来回变化
        public float getRadius() {
            // Counts 50 ms steps; % 20 gives 0..19, and each wrap from 19 to 0 flips the parity of
            // directionFlips, which reverses the direction. At 1000 ms the step count is 20, which
            // wraps to 0.
            long elapsed = (int) (System.currentTimeMillis() - startTime);
            int input = (int) (elapsed / 50);
            // LinearInterpolator returns its input unchanged, so interpolation is the step count
            // as a float.
            float interpolation = radiusInterpolator.getInterpolation(input);
            interpolation = interpolation % 20;
            // Spotting the wrap needs getRadius called at least once in each 50 ms step; onDraw
            // calls it about every 10 ms.
            if (lastValue == 19 && interpolation == 0) {
                directionFlips = directionFlips + 1;
            }
            lastValue = interpolation;
            // An even flip count counts down 19 to 0 and an odd one counts up 0 to 19; at 950 ms
            // this returns 0, at 1000 ms the flip makes it 0 again, and at 1050 ms it returns 1,
            // so the value swings without jumps.
            return directionFlips % 2 == 0 ? 19 - interpolation : interpolation;
        }

        public float getOuterRadius() {
            long elapsed = System.currentTimeMillis() - startTime;
            float input = elapsed * 1.0f / duration;
            // Uses the same curve as getAlpha, so a ring moves slowly at first and fastest as it
            // fades out.
            float interpolation = fadeInterpolator.getInterpolation(input);
            // Grows from startRadius at the start to endRadius when the ring's time is up.
            return startRadius + (endRadius - startRadius) * interpolation;
        }
    }

}
