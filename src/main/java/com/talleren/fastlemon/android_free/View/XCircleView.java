/*
 * Draws a round toggle: three concentric circles, an arc with a 60° gap at the top, and a short
 * line that starts at that gap or lies across the centre. expand() and collapse() each chain two
 * Animation subclasses that write the shared fields sweepAngle, startAngle, rotation and lineY and
 * request a redraw on every frame; onDraw only reads them. Expanding slides the line down to the
 * centre, then closes the arc while turning the line a quarter turn; collapsing plays the reverse.
 * The view is unclickable from the start of a chain until its last step.
 */
package com.talleren.fastlemon.android_free.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class XCircleView extends View {
	Paint strokePaint;
	Paint clearPaint;
	Paint innerPaint;
	Paint middlePaint;
	private RectF arcBounds;
	private float sweepAngle;
	private float startAngle;
	private int lineY;
	private int lineLength;
	private float spinProgress;
	private float lineOffset;
	private int restingY;
	private boolean restingYSet;
	/**
	 * Degrees the line is turned about the centre: 0 upright, 90 after expanding, and -90 to 0
	 * while collapsing.
	 */
	private int rotation;
	/**
	 * Set when a chain starts rather than when it ends.
	 */
	private boolean expanded;
	private boolean animating;
	private XCircleView.ArcCollapseAnimation arcCollapseAnim;
	private XCircleView.SlideToCenterAnimation slideToCenterAnim;
	private XCircleView.ArcExpandAnimation arcExpandAnim;
	private XCircleView.SlideBackAnimation slideBackAnim;
	/**
	 * Sizes from getDefaultSize before the view is squared; the line's x, its pivot and the circle
	 * radii use these rather than the square side.
	 */
	private int measuredWidth;
	private int measuredHeight;
	private int densityDpi;

	public XCircleView(Context context) {
		super(context);
		this.arcBounds = new RectF();
		this.innerPaint = null;
		this.middlePaint = null;
		this.clearPaint = null;
		this.strokePaint = null;
		this.init();
	}

	public XCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.arcBounds = new RectF();
		this.innerPaint = null;
		this.middlePaint = null;
		this.clearPaint = null;
		this.strokePaint = null;
		this.init();
	}

	
	/**
	 * Sets the collapsed pose and builds the paints and the four animations; densityDpi from
	 * DensityUtil.getDensity feeds every dpToPx call here and in onMeasure and onDraw.
	 */
	public void init() {
		densityDpi = DensityUtil.getDensity(getContext());
		strokePaint = new Paint();
		strokePaint.setColor(Color.rgb(255,255,255));
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeCap(Paint.Cap.SQUARE);
		strokePaint.setAntiAlias(true);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
		// The later setStrokeCap wins, so the ends of the line and the arc are round.
		strokePaint.setStrokeCap(Paint.Cap.ROUND);

		this.sweepAngle = 300.0F;
		this.startAngle = -60.0F;
		this.lineLength = DensityUtil.dpToPx(densityDpi,31);
		this.restingYSet = false;
		this.rotation = 0;
		this.expanded = false;
		this.animating = false;

		this.lineY = DensityUtil.dpToPx(densityDpi,50);

		this.arcCollapseAnim = new XCircleView.ArcCollapseAnimation();
		this.arcCollapseAnim.setDuration(200L);
		this.slideToCenterAnim = new XCircleView.SlideToCenterAnimation();
		this.slideToCenterAnim.setDuration(300L);
		this.arcExpandAnim = new XCircleView.ArcExpandAnimation();
		this.arcExpandAnim.setDuration(200L);
		this.slideBackAnim = new XCircleView.SlideBackAnimation();
		this.slideBackAnim.setDuration(300L);

		innerPaint = new Paint();
		innerPaint.setColor(Color.parseColor("#FFFFFF"));
		innerPaint.setAntiAlias(true);
		innerPaint.setAlpha((int) (0.13 * 255));

		middlePaint = new Paint();
		middlePaint.setColor(Color.parseColor("#E8F1FF"));
		middlePaint.setAntiAlias(true);
		middlePaint.setAlpha((int) (0.31 * 255));

		// The software layer lets the shadow set on innerPaint draw around the circle; hardware
		// rendering on older platform versions ignores shadow layers on shapes.
		setLayerType(View.LAYER_TYPE_SOFTWARE,null);//关闭硬件加速

		clearPaint = new Paint();
		clearPaint.setColor(Color.TRANSPARENT); //这里的颜色要是透明的
		clearPaint.setAlpha(0);
		innerPaint.setShadowLayer(10, 0, 0, Color.argb(30, 0, 0,0));
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		this.measuredHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		this.measuredWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		// d is the shorter side and the view is squared to it; 400 x 600 gives a 400 x 400 view.
		int d = Math.min(measuredHeight, measuredWidth);

		setMeasuredDimension(d, d);
		// restingY sits on the top edge of arcBounds when width is the shorter side: width 400
		// gives 120 + 5 = 125, the arc's top.
		this.restingY = (int)(this.measuredWidth * 0.3F) + 5;
		// lineY takes its position only on the first measure, so a later measure cannot move the
		// line in the middle of an animation. A closed state set before it keeps the line centred.
		if(!this.restingYSet) {
			this.lineY = this.expanded ? this.measuredWidth / 2 - this.lineLength / 2 : this.restingY;
			this.restingYSet = true;
		}

		this.spinProgress = 0.0F;
		this.lineOffset = 0.0F;
		// The arc box spans 30% to 70% of the side, inset 5 px; with d = 400 that is 125 to 275, a
		// circle of 75 px radius.
		this.arcBounds.set(d * 0.3F + 5.0F, d * 0.3F + 5.0F, d * 0.7F - 5.0F, d * 0.7F - 5.0F);
		strokePaint.setStrokeWidth(DensityUtil.dpToPx(densityDpi,10));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		//这个位置 最外层颜色要是透明的
		canvas.drawCircle(getWidth() / 2, getHeight() / 2,
				(measuredHeight / 2), clearPaint);
		// Radii step inwards from half of measuredHeight: innerPaint's circle is 10 dp smaller and
		// middlePaint's 40 dp smaller.
		canvas.drawCircle(getWidth() / 2, getHeight() / 2,
				measuredHeight / 2 - DensityUtil.dpToPx(densityDpi,10), innerPaint);
		canvas.drawCircle(getWidth() / 2, getHeight() / 2,
				measuredHeight / 2 - DensityUtil.dpToPx(densityDpi,40), middlePaint);
		canvas.drawArc(this.arcBounds, this.startAngle, this.sweepAngle, false, this.strokePaint);
		// save and restore keep the rotation from carrying over to anything drawn on this canvas
		// after this view.
		canvas.save();
		// The pivot is (measuredHeight / 2, measuredWidth / 2) and the line's x is measuredHeight
		// / 2, so on a square view the line turns about the centre; at 90 a vertically centred
		// upright line becomes a horizontal one through the centre.
		canvas.rotate(this.rotation, this.measuredHeight / 2, this.measuredWidth / 2);
		canvas.drawLine(this.measuredHeight / 2, this.lineY, this.measuredHeight / 2, this.lineY + this.lineLength, this.strokePaint);
		canvas.restore();
	}

	/**
	 * Starts SlideToCenterAnimation (300 ms), whose last frame starts ArcExpandAnimation (200 ms);
	 * expanded flips now, so a second call during the run does nothing.
	 */
	public void expand() {
		if(!this.expanded) {
			this.setClickable(false);
			this.animating = true;
			this.startAnimation(this.slideToCenterAnim);
			this.expanded = true;
		}

	}



	/**
	 * Plays ArcCollapseAnimation and then SlideBackAnimation; a true skip, or a view that is not
	 * expanded, leaves everything as it is. A null skip throws NullPointerException on unboxing.
	 */
	public void collapse(Boolean skip) {
		if(!skip && this.expanded) {
			this.animating = true;
			this.setClickable(false);
			this.startAnimation(this.arcCollapseAnim);
			this.expanded = false;
		}

	}

	/**
	 * Jumps straight to the end state of expand() without animating. If called before the first
	 * measure, that measure centres the line.
	 */
	public void setStatusClose(Boolean skip) {
		// Writes the same values as the final frame of ArcExpandAnimation, plus the centred lineY,
		// but leaves clickable as it is.
		if(!skip) {
			this.expanded = true;
			this.rotation = 90;
			this.sweepAngle = 360.0F;
			this.startAngle = -90.0F;
			this.lineY = this.measuredWidth / 2 - this.lineLength / 2;
			this.postInvalidate();
		}

	}

	/**
	 * setAlpha must follow setColor, because setColor replaces the alpha with the colour's own; 31
	 * and 29 are out of 255.
	 */
	public void setActiveColors() {
		innerPaint.setColor(Color.parseColor("#6093E7"));
		innerPaint.setAlpha(31);
		middlePaint.setColor(Color.parseColor("#6093E7"));
		middlePaint.setAlpha(29);
		this.postInvalidate();
	}
	/**
	 * Restores the values from init, alphas 33 and 79.
	 */
	public void setDefaultColors() {
		innerPaint.setColor(Color.parseColor("#FFFFFF"));
		innerPaint.setAlpha((int) (0.13 * 255));
		middlePaint.setColor(Color.parseColor("#E8F1FF"));
		middlePaint.setAlpha((int) (0.31 * 255));
		this.postInvalidate();
	}
	/**
	 * Second half of expand: the arc goes from a 300° sweep at -60° to a full 360° from -90°, and
	 * the line turns 0 to 90°; at t = 0.5 the sweep is 330, the start -75 and the rotation 45. The
	 * final frame sets the exact end values and makes the view clickable.
	 */
	public class ArcExpandAnimation extends Animation {

		protected void applyTransformation(float interpolatedTime, Transformation t) {
			super.applyTransformation(interpolatedTime, t);

			try {
				if(interpolatedTime < 1.0F) {
					XCircleView.this.sweepAngle = (int)(300.0F + interpolatedTime * 60.0F);
					XCircleView.this.startAngle = -(int)(60.0F + interpolatedTime * 30.0F);
					XCircleView.this.rotation = (int)(interpolatedTime * 90.0F);
				} else {
					XCircleView.this.rotation =  90;
					XCircleView.this.sweepAngle=  360.0F;
					XCircleView.this.startAngle= -90.0F;
					XCircleView.this.animating = false;
					XCircleView.this.setClickable(true);
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			XCircleView.this.postInvalidate();
		}
	}

	/**
	 * Reverses the arc, sweep 360 to 300 and start -90 to -60, while the line turns from -90° to
	 * 0; a line turned by -90° lies flat just as one at 90° does, so there is no jump. At t = 0.5
	 * the sweep is 330, the start -75 and the rotation -45. The final frame restores the collapsed
	 * arc and starts SlideBackAnimation.
	 */
	public class ArcCollapseAnimation extends Animation {

		protected void applyTransformation(float interpolatedTime, Transformation t) {
			super.applyTransformation(interpolatedTime, t);

			try {
				if(interpolatedTime < 1.0F) {
					XCircleView.this.sweepAngle = (int)(360.0F - interpolatedTime * 60.0F);
					XCircleView.this.startAngle = -(int)(90.0F - interpolatedTime * 30.0F);
					XCircleView.this.rotation = -(int)(90.0F - interpolatedTime * 90.0F);
				} else {
					XCircleView.this.rotation = 0;
					XCircleView.this.sweepAngle = 300.0F;
					XCircleView.this.startAngle = -60.0F;
					XCircleView.this.startAnimation(XCircleView.this.slideBackAnim);
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			XCircleView.this.postInvalidate();
		}
	}

	/**
	 * Moves lineY from the centre position (measuredWidth - lineLength) / 2 back to restingY as t
	 * goes from 0 to 1; with width 400, a line of 30 px and restingY 125 it starts at 185 and is
	 * 155 at t = 0.5. The final frame ends the collapse and makes the view clickable.
	 */
	public class SlideBackAnimation extends Animation {

		protected void applyTransformation(float interpolatedTime, Transformation t) {
			super.applyTransformation(interpolatedTime, t);

			try {
				if(interpolatedTime < 1.0F) {
					XCircleView.this.lineY = (int)(XCircleView.this.restingY + ((XCircleView.this.measuredWidth - XCircleView.this.lineLength) / 2 - XCircleView.this.restingY) * (1.0F - interpolatedTime));
				} else {
					XCircleView.this.lineY = XCircleView.this.restingY;
					XCircleView.this.animating = false;
					XCircleView.this.setClickable(true);
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			XCircleView.this.postInvalidate();
		}
	}

	/**
	 * First half of expand and the reverse of SlideBackAnimation: lineY goes from restingY to the
	 * centre position, and the final frame starts ArcExpandAnimation so the two run back to back.
	 */
	public class SlideToCenterAnimation extends Animation {

		protected void applyTransformation(float interpolatedTime, Transformation t) {
			super.applyTransformation(interpolatedTime, t);

			try {
				if(interpolatedTime < 1.0F) {
					XCircleView.this.lineY = (int)(((XCircleView.this.measuredWidth - XCircleView.this.lineLength) / 2 - XCircleView.this.restingY) * interpolatedTime) + XCircleView.this.restingY;
				} else {
					XCircleView.this.lineY = (XCircleView.this.measuredWidth / 2 - XCircleView.this.lineLength / 2);
					XCircleView.this.startAnimation(XCircleView.this.arcExpandAnim);
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			XCircleView.this.postInvalidate();
		}
	}

}
