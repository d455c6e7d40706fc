/*
 * Shows a dialog that ignores key presses, counts down once a second and closes itself when the
 * count ends. show starts a kmgThread repeater whose ticks post text updates to the main thread.
 * dismiss stops the repeater and restores normal key handling. buildCountdownText is shared with
 * NetworkDiagnoseDialog to render a count inside a translated template.
 */
package com.talleren.fastlemon.android_free.View;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Html;
import android.view.KeyEvent;
import android.widget.TextView;

import com.kmgAndroid.kmgThread;
import com.m59wd8m4dzzn.dpn.R;
import com.talleren.fastlemon.android_free.BaseActivity;

import weldaNor.IosUiProcessFrameworkEntryPoint.UiProcessApi;

/**
 * 用于弹广告前等待
 */
public class WaitDialog extends BaseDialog {
	private Activity activity;
	private kmgThread.Repeater timer;
	private int secondsLeft = 0;
	private boolean dismissAllowed = false;

	public WaitDialog(final Activity activity, int code) {
		super(activity, R.layout.view_wait_dialog);
		this.activity = activity;

		UiProcessApi.KmgTranslateToArray("Please give us 5s to load ads...");

		TextView txt_s1 = (TextView) getContentView().findViewById(R.id.tv_s1);
		// The first text shows 5 before any tick runs.
		txt_s1.setText(Html.fromHtml(WaitDialog.buildCountdownText("Please give us 5s to load ads...", "5","#ED6273")), TextView.BufferType.SPANNABLE);
	}

	@Override
	public void show() {
		// Ticks while secondsLeft is 6 down to 2 post updates, which is 5 ticks; the 6th tick,
		// with secondsLeft at 1, posts dismiss. Each update reads secondsLeft when it runs on the
		// main thread, so it can already show the decremented value.
		secondsLeft = 6;
		// Consuming every key keeps back from closing the dialog during the wait.
		setOnKeyListener(new DialogInterface.OnKeyListener(){
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				return true;
			}
		});
		timer = kmgThread.RunRepeat(1000, new Runnable() {
			@Override
			public void run() {
				if (secondsLeft > 1) {
					kmgThread.RunOnMainThread(new Runnable() {
						@Override
						public void run() {
							TextView txt_body = (TextView) getContentView().findViewById(R.id.tv_s1);
							txt_body.setText(Html.fromHtml(buildCountdownText("Please give us 5s to load ads...", Integer.toString(secondsLeft),"#ED6273")), TextView.BufferType.SPANNABLE);
						}
					});
					secondsLeft--;
				} else {
					kmgThread.RunOnMainThread(new Runnable() {
						@Override
						public void run() {
							dismiss();
						}
					});
				}
			}
		});

		if (!activity.isFinishing()) {
			super.show();
		}
	}

	@Override
	public void dismiss() {
		// If the dialog is not showing, for example because show skipped super.show for a
		// finishing activity, only the repeater is stopped.
		if (!isShowing()) {
			timer.Stop();
			return;
		}

		if (secondsLeft <= 0) {
			super.dismiss();
		}

		if (!dismissAllowed) {
			// Restores normal key handling before closing, undoing the listener set in show.
			setOnKeyListener(new DialogInterface.OnKeyListener(){
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					return false;
				}
			});

			timer.Stop();
			super.dismiss();
		}
	}
	/**
	 * 创建倒计时文字
	 * @param txt 待翻译的文字
	 * @param countText 剩余秒数
	 * @param color 秒数的颜色
	 * @return 倒计时的 HTML 文字
	 */
	public static String buildCountdownText(String txt, String countText, String color) {
		String[] r=UiProcessApi.KmgTranslateToArray(txt);
		// The Arabic branch puts the size on the unit word, the Russian branch uses c as the unit,
		// and every other language uses s.
		if(BaseActivity.isArabicLanguage()) {
			//阿语 秒数单位为 ثانية
			return r[0]+"<font color='"+color+"'>"+countText+"</font> <font size='48px' color='"+color+"'> ثانية</font> "+r[2];
		}else if(BaseActivity.isRussianLanguage()){
			//剩余秒数单位 s 变成 c
			return r[0]+"<font size='48px' color='"+color+"'>"+countText+"</font><font color='"+color+"'> c</font>"+r[2];
		}else{
			return r[0]+"<font size='48px' color='"+color+"'>"+countText+"</font><font color='"+color+"'>s</font>"+r[2];
		}

	}
}
