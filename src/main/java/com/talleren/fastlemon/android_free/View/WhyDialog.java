/*
 * Shows a dialog with three text lines joined by a DotLineView connector; the middle translated
 * piece of the third line is colored through HtmlUtils. show registers two one-shot pre-draw
 * listeners before calling super.show. One sizes xgv_grid to rl_error_dialog, the other reads the
 * three line tops and adds a three-dot connector to rl_text.
 */
package com.talleren.fastlemon.android_free.View;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kmgAndroid.kmgScreen;
import com.m59wd8m4dzzn.dpn.R;

public class WhyDialog extends BaseDialog {
	private Activity activity;

	public WhyDialog(final Activity activity, int event) {
		super(activity, R.layout.view_why_dialog);
		this.activity = activity;

		TextView iv_lost_txt = (TextView) getContentView().findViewById(R.id.iv_lost_txt);
		iv_lost_txt.setTypeface(Typeface.createFromAsset(activity.getAssets(),"font/Arial Black.ttf"));

		TextView xtv_line3 = (TextView) getContentView().findViewById(R.id.xtv_line3);
		// applyColor colors the middle translated piece of the prompt in #E56A6B, and
		// Html.fromHtml turns the font tag into spans.
		xtv_line3.setText(Html.fromHtml(HtmlUtils.applyColor("Tap “OK” to start!","#E56A6B")),TextView.BufferType.SPANNABLE);

		getContentView().findViewById(R.id.v_close_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
	}

	@Override
	public void show() {
		// Sizes xgv_grid once before the first draw to the width of rl_error_dialog and its height
		// minus the 4 dp value.
		ViewTreeObserver vto = findViewById(R.id.rl_error_dialog).getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				// 获取控件的高度
				findViewById(R.id.rl_error_dialog).getViewTreeObserver()
						.removeOnPreDrawListener(this);

				ViewGroup.LayoutParams params = getContentView().findViewById(R.id.xgv_grid).getLayoutParams();
				params.width = getContentView().findViewById(R.id.rl_error_dialog).getWidth();
				params.height = getContentView().findViewById(R.id.rl_error_dialog).getHeight() - kmgScreen.dpChangepx(activity, 4);
				getContentView().findViewById(R.id.xgv_grid).setLayoutParams(params);

				return true;
			}
		});

		// 获取文字行的位置
		ViewTreeObserver vto_text = findViewById(R.id.rl_text).getViewTreeObserver();
		vto_text.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				findViewById(R.id.rl_text).getViewTreeObserver()
						.removeOnPreDrawListener(this);

				// 设置连接点
				int line1Pos = getContentView().findViewById(R.id.xtv_line1).getTop();
				int line2Pos = getContentView().findViewById(R.id.xtv_line2).getTop();
				int line3Pos = getContentView().findViewById(R.id.xtv_line3).getTop();

				DotLineView dot = new DotLineView(activity);
				// Width is the 26 dp value. Height spans from the first line's top to the third's,
				// plus the 39 dp value.
				ViewGroup.LayoutParams dotParams = new ViewGroup.LayoutParams(
						kmgScreen.dpChangepx(activity, 26), line3Pos - line1Pos + kmgScreen.dpChangepx(activity, 39));
				dot.setLayoutParams(dotParams);

				// With tops 0, 60 and 120 and dpChangepx(activity, 10) returning 20, the dots are
				// at y 20, 80 and 140. DotLineView then draws two segments, 20 to 80 and 80 to
				// 140, inset at both ends.
				float[] lineYs = {line1Pos + kmgScreen.dpChangepx(activity, 10),
						kmgScreen.dpChangepx(activity, 10) + line2Pos,
						kmgScreen.dpChangepx(activity, 10) + line3Pos};
				dot.setLineData(activity, lineYs);
				((RelativeLayout)findViewById(R.id.rl_text)).addView(dot);
				return true;
			}
		});
		// The dialog is shown only while the activity is not finishing; the listeners fire only if
		// the views are drawn.
		if (!activity.isFinishing()) {
			super.show();
		}
	}

}
