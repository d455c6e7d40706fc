/*
 * Shows a premium dialog whose cancel button dismisses it and whose query view runs the Runnable
 * passed by the caller; show does nothing while the activity is finishing.
 */
package com.talleren.fastlemon.android_free.View;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.m59wd8m4dzzn.dpn.R;

import weldaNor.IosUiProcessFrameworkEntryPoint.UiProcessApi;

public class PremiumDialog extends BaseDialog {
	private Button cancelButton;
	/**
	 * The activity this dialog was built for; show() checks that it is not finishing.
	 */
	private Activity currentActivity;

	private TextView messageView;
	private TextView titleView;

	/**
	 * queryAction runs on every tap of the query view, and the dialog stays open unless the action
	 * closes it; a null queryAction fails only when that view is tapped.
	 */
	public PremiumDialog(Activity activity, final Runnable queryAction) {
		super(activity, R.layout.dialog_premium);
		this.currentActivity=activity;

		titleView=(TextView)getContentView().findViewById(R.id.dialog_premium_title);

		messageView=(TextView)getContentView().findViewById(R.id.dialog_premium_content);

		cancelButton=(Button)getContentView().findViewById(R.id.dialog_premium_cancel);
		cancelButton.setText(UiProcessApi.KmgTranslate("Cancel"));
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PremiumDialog.this.dismiss();
			}
		});

		getContentView().findViewById(R.id.dialog_premium_query).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				queryAction.run();
			}
		});
	}

	@Override
	public void show() {
		// Skipping show for a finishing activity avoids adding a window to an activity that is
		// being torn down.
		if (!currentActivity.isFinishing()) {
			super.show();
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

}
