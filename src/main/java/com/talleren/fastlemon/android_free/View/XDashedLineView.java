/*
 * Draws one dashed horizontal line across the middle of the view. onMeasure rebuilds linePath from
 * the measured size and onDraw only strokes it, so a new size shows after the next measure.
 */
package com.talleren.fastlemon.android_free.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class XDashedLineView extends View{

    private int viewWidth, viewHeight;

    private Paint linePaint;
    private Path linePath;

    public XDashedLineView(Context context){
        super(context);
        init();
    }

    public XDashedLineView(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
    }

    public XDashedLineView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        linePaint= new Paint();
        linePaint.setColor(Color.parseColor("#3F577C"));
        linePaint.setStyle(Paint.Style.STROKE);
        // Dashes are 10 px on and 10 px off from the path's start; the stroke width stays 0, which
        // Paint draws as a hairline.
        linePaint.setPathEffect(new DashPathEffect(new float[] {10, 10}, 0));
        linePath = new Path();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        // Each measure pass draws the path anew for the measured size.
        linePath.reset();
        linePath.moveTo(0, viewHeight / 2);
        // The control point lies on the line between the two end points, so the quadratic curve is
        // a straight line at half height.
        linePath.quadTo(viewWidth / 2, viewHeight / 2, viewWidth, viewHeight / 2);
    }

    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        canvas.drawPath(linePath, linePaint);
    }

}
