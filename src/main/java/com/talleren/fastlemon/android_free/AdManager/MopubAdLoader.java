/*
 * Wraps one MoPub interstitial as an AdProvider. load() starts a request unless an ad is ready, a
 * request is running, or the 30-second back-off after a failure has not yet run out. The SDK
 * callbacks then set the status string to "AdLoadSucceed" or "AdLoadFail", which AdCoordinator
 * polls. Load events are reported to UiProcessApi on a background thread.
 */
package com.talleren.fastlemon.android_free.AdManager;

import android.app.Activity;

import com.kmgAndroid.kmgLog;
import com.kmgAndroid.kmgThread;
import com.kmgAndroid.kmgTime;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import weldaNor.IosUiProcessFrameworkEntryPoint.UiProcessApi;

import java.util.Date;

public class MopubAdLoader implements MoPubInterstitial.InterstitialAdListener, AdProvider {

	private static MopubAdLoader instance = null;
	private boolean showing;
	private String status;
	/**
	 * Time before which load() refuses to request again; it is set 30 s after each failure and
	 * cleared on success.
	 */
	private Date retryAfter;
	private MoPubInterstitial interstitial;
	/**
	 * True when the last load() call was refused because of the back-off; cleared when a request
	 * actually starts.
	 */
	private boolean retryPending;

	private MopubAdLoader(Activity act){
		interstitial = new MoPubInterstitial(act, "YOUR_MOPUB_AD_UNIT_ID");
		interstitial.setInterstitialAdListener(this);
	}

	public static MopubAdLoader create(Activity act) {
		instance = new MopubAdLoader(act);
		return instance;
	}

	// ----------------------  api   interface

	@Override
	public void load(){
		// No request is made while subscribed: the status goes straight to success, so a caller
		// polling the status stops at once.
		if (UiProcessApi.IsSubscribed()) {
			this.retryAfter = null;
			this.status = "AdLoadSucceed";
			return;
		}
		synchronized (MopubAdLoader.class) {
			if(isReady()) return;
			// Example: a failure at time T sets retryAfter to T+30 s; a load() at T+10 s is
			// refused and leaves the status at "AdLoadFail", so AdCoordinator moves on at once,
			// while a load() at T+31 s proceeds.
			if(this.retryAfter != null && kmgTime.SinceSecond(this.retryAfter) < 0) {
				this.retryPending = true;
				return;
			}
			if(this.status == "AdLoading") return;
			this.retryPending = false;
			// "AdLoading" is set inside the lock, before the request starts; only the loaded or
			// failed callback moves the status on.
			this.status = "AdLoading";
			showing = false;
		}
		kmgLog.Log("-----mopub 广告开始加载");
		if (interstitial != null) {
			interstitial.load();
			kmgThread.RunOnAsyncThread(new Runnable() {
				@Override
				public void run() {
					UiProcessApi.flsv5Add2("AdStartLoad", "Mopub");
				}
			});
		}
	}

	@Override
	public boolean isShowing() {
		synchronized (MopubAdLoader.class) {
			return this.showing;
		}
	}

	@Override
	public boolean isReady() {
		return interstitial != null && interstitial.isReady();
	}

	@Override
	public boolean isRetryPending() {
		synchronized (MopubAdLoader.class) {
			return this.retryPending;
		}
	}

	@Override
	public boolean show() {
		if (isReady()) {
			// showing is set before showing, so the coordinator's wait loop sees the ad as open
			// straight away.
			showing = true;
			this.interstitial.show();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public String getStatus() {
		synchronized (MopubAdLoader.class) {
			return this.status;
		}
	}

	public void destroy() {
		if (interstitial != null){
			interstitial.destroy();
		}
	}

	// ---------------------- callback

	@Override
	public void onInterstitialLoaded(MoPubInterstitial interstitial) {
		kmgLog.Log("-----mopub 广告加载成功");
		synchronized (MopubAdLoader.class) {
			this.status = "AdLoadSucceed";
			this.retryAfter = null;
		}
		kmgThread.RunOnAsyncThread(new Runnable() {
			@Override
			public void run() {
				UiProcessApi.flsv5Add2("AdLoadSuccess","Mopub");
			}
		});
	}

	@Override
	public void onInterstitialFailed(MoPubInterstitial interstitial, final MoPubErrorCode errorCode) {
		synchronized (MopubAdLoader.class) {
			this.status = "AdLoadFail";
			// 30000 ms, so the next request can start 30 s after this failure.
			this.retryAfter = new Date(kmgTime.DateToMillionSecond(kmgTime.Now()) + 30000L);
		}
		kmgLog.Log("------mopub 广告加载失败", errorCode);
		kmgThread.RunOnAsyncThread(new Runnable() {
			@Override
			public void run() {
				UiProcessApi.flsv5Add3("AdLoadFail","Mopub", String.valueOf(errorCode));
			}
		});
	}

	@Override
	public void onInterstitialShown(MoPubInterstitial interstitial) {
	}

	@Override
	public void onInterstitialClicked(MoPubInterstitial interstitial) {
	}

	@Override
	public void onInterstitialDismissed(MoPubInterstitial interstitial) {
		// Clears the flag that AdCoordinator's wait after a show polls.
		showing = false;
	}


}
