/*
 * Sets up process-wide state when the app starts: the kmgAndroid context and init activity, an
 * activity lifecycle counter, and the Facebook, Intercom and Bugtags SDKs. The counter tracks how
 * many activities are started but not yet stopped. UiProcessApi is told when the count rises from
 * zero and when it falls back to zero, so it sees the app come to the foreground and leave it. The
 * static lastChooseClickTime is shared by the protocol and server pages to debounce row taps.
 */
package com.talleren.fastlemon.android_free;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.multidex.MultiDex;

import com.bugtags.library.Bugtags;
import com.bugtags.library.BugtagsOptions;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.m59wd8m4dzzn.dpn.R;

import weldaNor.IosUiProcessFrameworkEntryPoint.UiProcessApi;

import io.intercom.android.sdk.Intercom;

public class FastLemonApplication extends Application {
	/**
	 * Started minus stopped activities; it changes only in the lifecycle callbacks below, which
	 * run on the main thread.
	 */
	private int activityCount = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		com.kmgAndroid.kmgContext.SetAppContext(getApplicationContext());
		com.kmgAndroid.kmgActivity.RegisterInitActivity(com.talleren.fastlemon.android_free.PageSplash.class);
		registerActivityCallbacks();

		// If one SDK setup throws, the ones after it are skipped and the error is only printed, so
		// app start still goes on.
		try {
			initFacebookSdk();
			initIntercom();
			Bugtags.start("YOUR_BUGTAGS_APP_KEY", this, 0, new BugtagsOptions.Builder().trackingLocation(false).build());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initIntercom() {
		Intercom.initialize(this, "YOUR_INTERCOM_API_KEY", "YOUR_INTERCOM_APP_ID");
		Intercom.client().registerUnidentifiedUser();
		Intercom.client().setInAppMessageVisibility(Intercom.Visibility.GONE);
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
	}

	private void registerActivityCallbacks() {
		registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle bundle) {
                // Tablets keep the system's orientation choice; on phones every activity is locked
                // to portrait as it is created.
                if (getApplicationContext().getResources().getBoolean(R.bool.isTablet))
                    activity.setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                else
				activity.setRequestedOrientation(
						ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}

			@Override
			public void onActivityStarted(Activity activity) {
				// A count of 0 means no activity was visible, so this start brings the app to the
				// foreground; switching between activities keeps the count above zero because the
				// next one starts before the previous one stops.
				if (activityCount == 0) {
					UiProcessApi.flsv5Add1("OpenApp");
					UiProcessApi.goForOcBecomeActivity();
				}
				activityCount++;
			}

			@Override
			public void onActivityResumed(Activity activity) {}

			@Override
			public void onActivityPaused(Activity activity) {}

			@Override
			public void onActivityStopped(Activity activity) {
				activityCount--;
				// Reaching 0 here means the last visible activity stopped, so the app has gone to
				// the background.
				if (activityCount == 0) {
					UiProcessApi.goForOcBecomeInactivity();
				}
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

			@Override
			public void onActivityDestroyed(Activity activity) {}
		});
	}

	private void initFacebookSdk() {
		FacebookSdk.sdkInitialize(getApplicationContext());
		AppEventsLogger.activateApp(this);
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex has to be installed here, before onCreate, so that classes in secondary dex
		// files can be loaded.
		MultiDex.install(this);
	}

	/**
	 * elapsedRealtime of the last accepted row tap. Starting at 0 lets the first tap through once
	 * the device has been up for 500 ms.
	 */
	public static long lastChooseClickTime = 0;
}
