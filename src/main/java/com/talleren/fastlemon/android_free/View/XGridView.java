/*
 * Fills the view with a fine grid of horizontal and vertical lines in one colour. Constructors
 * that get attributes read the colour from the xGridView styleable and fall back to init's colour.
 * onMeasure stores the size and onDraw draws lines across it.
 */
package com.talleren.fastlemon.android_free.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.app.dpn.R;
import com.talleren.fastlemon.android_free.AppResources;

public class XGridView extends View {

    private Paint gridPaint;
    private int viewWidth, viewHeight;
    /**
     * init sets it true; onDraw draws nothing while it is false.
     */
    private boolean drawGrid = false;
    private int lineWidth,cellSpacing;

    public XGridView(Context context){
        super(context);
        init();
    }

    public XGridView(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
        // #efefef is used when the grid colour is not set.
        TypedArray array = context.obtainStyledAttributes(attrs, AppResources.Styleable.xGridView, 0, 0);
        // The attribute is read after init, so the colour from xml overrides the paint's default.
        gridPaint.setColor(array.getColor(R.styleable.xGridView_gridColor, Color.parseColor("#efefef")));
        // recycle hands the TypedArray back to the framework; it must not be read after this.
        array.recycle();
        postInvalidate();
    }

    public XGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        TypedArray array = context.obtainStyledAttributes(attrs, AppResources.Styleable.xGridView, 0, 0);
        gridPaint.setColor(array.getColor(R.styleable.xGridView_gridColor, Color.parseColor("#efefef")));
        array.recycle();
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh){
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }


    protected void init(){
        drawGrid = true;
        lineWidth = 2;
        cellSpacing = 2;
        gridPaint = new Paint();
        gridPaint.setColor(Color.parseColor("#efefef"));
        gridPaint.setStyle(Paint.Style.STROKE);
        // Each line is 2 px wide and centred on its coordinate, so the 4 px step leaves 2 px gaps,
        // and the line at 0 lies half outside the view.
        gridPaint.setStrokeWidth(lineWidth);
    }
    
    
    
    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);

        
        
        // Both loops use the sizes from the last onMeasure; before one runs they are 0 and nothing
        // is drawn.
        if (drawGrid) {
            // i steps by 4, so lines fall every 4 px (0, 4, 8 …) across the view.
            for (int i = 0; i < viewWidth; i += (cellSpacing + lineWidth)) {
                canvas.drawLine(i, 0, i, viewHeight, gridPaint);
            }

            for (int i = 0; i < viewHeight; i += (cellSpacing + lineWidth)) {
                canvas.drawLine(0, i, viewWidth, i, gridPaint);
            }
        }
    }
}
