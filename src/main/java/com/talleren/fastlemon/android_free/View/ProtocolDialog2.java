/*
 * Shows a dialog with two text lines joined by a DotLineView connector. Line positions are only
 * known after layout, so show registers two one-shot pre-draw listeners before calling super.show.
 * One listener sizes xgv_grid to rl_error_dialog. The other reads the tops of xtv_line1 and
 * xtv_line2 and adds a connector to rl_text, replacing the one from any earlier show.
 */
package com.talleren.fastlemon.android_free.View;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kmgAndroid.kmgScreen;
import com.m59wd8m4dzzn.dpn.R;

public class ProtocolDialog2 extends BaseDialog {
	private Activity activity;
	/**
	 * Connector added by the latest show, kept so the next pre-draw pass can remove it first.
	 */
	private DotLineView connector;

	public ProtocolDialog2(Activity activity,int layoutResId) {
		super(activity, R.layout.view_protocol_dialog);
		this.activity = activity;

		TextView iv_lost_txt = (TextView) getContentView().findViewById(R.id.iv_lost_txt);
		iv_lost_txt.setTypeface(Typeface.createFromAsset(activity.getAssets(),"font/Arial Black.ttf"));

		getContentView().findViewById(R.id.v_close_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
	}

	@Override
	public void show() {
		// Same grid sizing as NetworkDiagnoseDialog.fitGridToDialog: the width of rl_error_dialog
		// and its height minus the 4 dp value, applied once before the first draw.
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
				// The connector of an earlier show is replaced, not stacked.
				if (connector != null) {
					((RelativeLayout)findViewById(R.id.rl_text)).removeView(connector);
				}
				// getTop gives each line's offset within its parent and only holds real values
				// after layout, hence the pre-draw listener.
				int line1Pos = getContentView().findViewById(R.id.xtv_line1).getTop();
				int line2Pos = getContentView().findViewById(R.id.xtv_line2).getTop();

				DotLineView dot = new DotLineView(activity);
				// Width is the 26 dp value. Height spans from the first line's top to the
				// second's, plus the 39 dp value, leaving room below the last dot.
				ViewGroup.LayoutParams dotParams = new ViewGroup.LayoutParams(
						kmgScreen.dpChangepx(activity, 26), line2Pos - line1Pos + kmgScreen.dpChangepx(activity, 39));
				dot.setLayoutParams(dotParams);

				// Dots sit 10 dp below each line top. If dpChangepx(activity, 10) returns 20 and
				// the tops are 0 and 100, the dots are at y 20 and 120.
				float[] lineYs = {line1Pos + kmgScreen.dpChangepx(activity, 10),
						kmgScreen.dpChangepx(activity, 10) + line2Pos};
				dot.setLineData(activity, lineYs);
				((RelativeLayout)findViewById(R.id.rl_text)).addView(dot);
				connector = dot;
				return true;
			}
		});
		// Listeners are registered either way, but the dialog is shown only while the activity is
		// not finishing.
		if (!activity.isFinishing()) {
			super.show();
		}
	}

}
