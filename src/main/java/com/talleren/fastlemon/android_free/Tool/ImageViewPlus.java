/*
 * Draws its image clipped to a circle or rounded rectangle with an optional border when a shape is
 * set. onDraw turns the drawable into a bitmap, wraps it in a shader scaled to fit inside the
 * border, strokes the border with strokePaint, then shifts the canvas and fills the shape with
 * fillPaint; the shader is rebuilt only when the bitmap changes.
 */
package com.talleren.fastlemon.android_free.Tool;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.app.dpn.R;
import com.talleren.fastlemon.android_free.AppResources;

public class ImageViewPlus extends ImageView {
    // 0 = no shape, 1 = circle, 2 = rounded rectangle
    private int shapeType;
    /**
     * Border width and corner radius are in pixels.
     */
    private int borderWidth;
    private int cornerRadius;
    private int borderColor;

    private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private RectF borderRect = new RectF();
    private RectF imageRect = new RectF();

    private Matrix shaderMatrix = new Matrix();
    private BitmapShader shader;
    private Bitmap lastBitmap;

    // constructor
    public ImageViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.Styleable.ImageViewPlus);
        // With no attributes set, shape 0 makes onDraw fall back to plain ImageView drawing.
        shapeType = a.getInt(R.styleable.ImageViewPlus_shapeType, 0); // shape
        borderColor = a.getColor(R.styleable.ImageViewPlus_borderColor, Color.TRANSPARENT); // border color
        borderWidth = a.getDimensionPixelSize(R.styleable.ImageViewPlus_borderWidth, dpToPx(0)); // border width
        cornerRadius = a.getDimensionPixelSize(R.styleable.ImageViewPlus_cornerRadius, dpToPx(0)); // corner radius
        // A TypedArray is pooled and must be recycled once read.
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // get bitmap from drawable
        Bitmap bitmap = drawableToBitmap(getDrawable());

        // if no shape set or no bitmap found, just draw default and return
        if (bitmap == null || shapeType == 0) {
            // Drawables other than BitmapDrawable and ColorDrawable give a null bitmap and are
            // drawn unshaped.
            super.onDraw(canvas);
            return;
        }

        // get view size and border width
        int width = getWidth();
        int height = getHeight();
        int min = Math.min(width, height);
        // A circle uses the square of the shorter side at the top-left, so a 100x60 view draws a
        // 60-pixel circle.
        float drawableWidth = shapeType == 1 ? min : width;
        float drawableHeight = shapeType == 1 ? min : height;
        float halfBorder = (float) borderWidth / 2;
        float doubleBorder = borderWidth * 2;

        // create shader when the bitmap is new or not set
        if (shader == null || !bitmap.equals(lastBitmap)) {
            lastBitmap = bitmap;
            shader = new BitmapShader(lastBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        }

        // set shader
        if (shader != null) {
            // Stretches the bitmap on each axis separately to fill the area inside both borders: a
            // 100x100 view, border 4 and a 200x100 bitmap give scaleX 92/200 = 0.46 and scaleY
            // 0.92.
            float scaleX = (drawableWidth - doubleBorder) / bitmap.getWidth();
            float scaleY = (drawableHeight - doubleBorder) / bitmap.getHeight();

            shaderMatrix.setScale(scaleX, scaleY);
            shader.setLocalMatrix(shaderMatrix);
        }

        fillPaint.setShader(shader);

        // settings about stroke
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(borderWidth);
        // A stroke width of 0 draws a one-pixel hairline on Android, so the stroke is made
        // transparent when there is no border.
        strokePaint.setColor(borderWidth > 0 ? borderColor : Color.TRANSPARENT);

        // draw as circle
        if (shapeType == 1) {
            // A stroke is centred on its path, so radius min/2 - halfBorder keeps it inside the
            // view: min 100 and border 4 give radius 48, covering 46 to 50 from the centre.
            canvas.drawCircle(min / 2f, min / 2f, min / 2f - halfBorder, strokePaint);
            // Moves the origin past the border so the shader, which starts at 0,0, lines up with
            // the fill; the fill circle then sits at view centre 50,50 with radius 46, meeting the
            // stroke's inner edge.
            canvas.translate(borderWidth, borderWidth);
            canvas.drawCircle(min / 2f - borderWidth, min / 2f - borderWidth, min / 2f - borderWidth, fillPaint);
        }

        // draw as round rectangle
        else if (shapeType == 2) {

            // borderRect is inset by half a border so the stroke stays inside the view; imageRect
            // starts at 0 and is shifted by the later translate, ending a full border from each
            // edge.
            borderRect.set(halfBorder, halfBorder, drawableWidth - halfBorder, drawableHeight - halfBorder);
            imageRect.set(0, 0, drawableWidth - doubleBorder, drawableHeight - doubleBorder);

            // Corner radii shrink by half a border and a full border so the curves follow the
            // stroke's centre and inner edge, clamped at 0: radius 10 with border 4 gives 8 and 6.
            float rectCornerBorder = cornerRadius - halfBorder > 0 ? cornerRadius - halfBorder : 0;
            float rectCornerImage = cornerRadius - borderWidth > 0 ? cornerRadius - borderWidth : 0;

            canvas.drawRoundRect(borderRect, rectCornerBorder, rectCornerBorder, strokePaint);
            canvas.translate(borderWidth, borderWidth);
            canvas.drawRoundRect(imageRect, rectCornerImage, rectCornerImage, fillPaint);
        }
    }

    // private method to convert dp to px
    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round to nearest: 3dp at density 1.5 gives 4.5 + 0.5, so
        // 5px.
        return (int) (dp * density + 0.5f);
    }

    // private method to convert drawable to bitmap
    private Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;

        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof ColorDrawable) {
            Rect bounds = drawable.getBounds();
            int width = bounds.right - bounds.left;
            int height = bounds.bottom - bounds.top;
            int color = ((ColorDrawable) drawable).getColor();
            // The drawable's bounds must be non-empty here, since Bitmap.createBitmap rejects a
            // zero width or height.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawARGB(Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
        }

        return bitmap;
    }

}
