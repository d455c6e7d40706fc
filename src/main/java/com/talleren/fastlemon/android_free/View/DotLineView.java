/*
 * Draws a vertical chain of dots joined by grey lines. Each y value given to setLineData gets a
 * faint glow circle and a blue dot, both centered on the view's horizontal middle. setLineData
 * must run before the first draw, because onDraw reads the array directly. The dialogs in this
 * package build that array from the positions of their text lines.
 */
package com.talleren.fastlemon.android_free.View;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.kmgAndroid.kmgScreen;

public class DotLineView extends View {
    private Paint glowPaint, dotPaint, linePaint, clearPaint;
    /**
     * Dot center y values in view pixels, in drawing order; a segment joins index i to i + 1.
     */
    private float[] lineYs;
    private int dpOffset;
    private int measuredHeight;
    private int measuredWidth;
    private Activity activity;

    public DotLineView(Context context) {
        super(context);
        initPaints();
    }

    public void initPaints() {
        dpOffset = DensityUtil.dpToPx(getContext());

        glowPaint = new Paint();
        glowPaint.setColor(Color.parseColor("#FFFFFF"));
        glowPaint.setAntiAlias(true);
        glowPaint.setAlpha(43);

        dotPaint = new Paint();
        dotPaint.setColor(Color.parseColor("#78D4FF"));
        dotPaint.setAntiAlias(true);

        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#979797"));
        linePaint.setAntiAlias(true);

        // Shadow layers on drawn shapes, such as the one set on glowPaint below, need software
        // rendering on many Android versions, hence the software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        clearPaint = new Paint();
        clearPaint.setColor(Color.TRANSPARENT);
        clearPaint.setAlpha(0);

        glowPaint.setShadowLayer(10, 0, 0, Color.argb(30, 0, 0, 0));
    }

    public void setLineData(Activity activity, float[] lines) {
        lineYs = lines;
        this.activity = activity;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        measuredWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Radii come from integer division of the width. At 26 px wide, the glow radius is 6 and
        // the dot radius is 3, both centered at x 13.
        for (int i = 0; i < lineYs.length; i++) {
            float point = lineYs[i];
            canvas.drawCircle(getWidth() / 2, point, getWidth() / 2, clearPaint);

            canvas.drawCircle(getWidth() / 2, point, getWidth() / 4, glowPaint);
            canvas.drawCircle(getWidth() / 2, point, getWidth() / 8, dotPaint);
            // Skipping the last index gives n - 1 segments for n dots. Each segment starts and
            // ends half of kmgScreen.dpChangepx(activity, 13) away from the dot centers, so it
            // stops short of the dots.
            if (i < lineYs.length - 1) {
                canvas.drawLine(getWidth() / 2, point + kmgScreen.dpChangepx(this.activity, 13) / 2,
                        getWidth() / 2, lineYs[i + 1] - kmgScreen.dpChangepx(this.activity, 13) / 2, linePaint);
            }
        }
    }
}
