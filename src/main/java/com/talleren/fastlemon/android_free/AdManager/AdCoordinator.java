/*
 * Picks among five interstitial providers, kept in a LinkedHashMap so that loading and showing
 * both try them in the fixed order Chartboost, AppLovin, Amazon, MoPub, AdMob. loadAll starts at
 * most one background loop, which calls tryLoadAll and pauses between passes. Each pass loads the
 * providers one at a time until one is ready or loads successfully. showAd shows the first ready
 * provider, waits for open ads to close and then calls loadAll again to refill. While
 * UiProcessApi.IsSubscribed() is true, nothing is built, loaded or shown.
 */
package com.talleren.fastlemon.android_free.AdManager;

import android.app.Activity;
import android.content.Context;

import com.kmgAndroid.kmgString;
import com.kmgAndroid.kmgThread;

import weldaNor.IosUiProcessFrameworkEntryPoint.UiProcessApi;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdCoordinator {

	private static AdCoordinator instance = null;

	private boolean enabled = true;
	/**
	 * Set by destroy and checked before each pass of the load loop, so the loop stops after the
	 * pass it is in.
	 */
	private boolean destroyed;
	private boolean idle;
	/**
	 * Static, so one pending placement is shared by all instances; each show or show-fail report
	 * reads it and then resets it to empty.
	 */
	private static String placement = "";
	private ChartboostInterstitialManager chartboostAd;
	private AdmobInterstitialManager admobAd;
	private MopubAdLoader mopubAd;
	private AmazonInterstitialManager amazonAd;
	private AppLovinInterstitialManager applovinAd;
	private Map<String, AdProvider> adapters;

	private AdCoordinator(Activity act, Context context) {
		// When subscribed, the constructor returns early and adapters stays null, which is why the
		// methods below check adapters for null.
		if (UiProcessApi.IsSubscribed()) return;
		this.chartboostAd = ChartboostInterstitialManager.create(act);
		this.admobAd = AdmobInterstitialManager.create(context);
		this.mopubAd = MopubAdLoader.create(act);
		this.amazonAd = AmazonInterstitialManager.create(context);
		this.applovinAd = AppLovinInterstitialManager.create(context, act);
		this.idle = true;
		// Insertion order is the priority order for both loading and showing.
		this.adapters = new LinkedHashMap<>();
		this.adapters.put("Chartboost", this.chartboostAd);
		this.adapters.put("Applovin", this.applovinAd);
		this.adapters.put("Amazon", this.amazonAd);
		this.adapters.put("Mopub", this.mopubAd);
		this.adapters.put("Admob", this.admobAd);
	}

	public static AdCoordinator create(Activity act, Context context) {
		instance = new AdCoordinator(act, context);
		return instance;
	}

	// -------------------  api interface

	public void loadAll() {
		if (UiProcessApi.IsSubscribed()) return;
		if(!this.enabled) return;
		synchronized (AdCoordinator.class) {
			// Only one background load loop runs at a time. idle is cleared before the worker starts
			// and restored when the loop ends.
			if (!this.idle) return;
			this.idle = false;
			kmgThread.RunOnAsyncThread(new Runnable() {
				@Override
				public void run() {
					// Retries once a second until some provider is ready or loaded, or destroy().
					while (!AdCoordinator.this.destroyed && AdCoordinator.this.tryLoadAll()){
						kmgThread.Sleep(1.0);
					}
					AdCoordinator.this.idle = true;
				}
			});
		}
	}

	public boolean isAnyReady() {
		if (UiProcessApi.IsSubscribed()) return false;
		try {
			if (this.adapters == null) return false;
			for (String key : this.adapters.keySet()) {
				if (this.adapters.get(key) == null) continue;
				if (this.adapters.get(key).isReady()) return true;
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}

	public void showAd() {
		if (UiProcessApi.IsSubscribed()) return;
		if (this.tryShowFirstReady()) {
			kmgThread.RunOnAsyncThread(new Runnable() {
				@Override
				public void run() {
					// 等待正在展示的广告关闭（每个渠道最多约30秒）后再加载下一个广告
					if(AdCoordinator.this.adapters != null) {
						for (String key : AdCoordinator.this.adapters.keySet()) {
							// Polls each provider's isShowing every 0.5 s; i runs from 0 to 60, so
							// there are at most 61 waits (about 30.5 s) per provider, and
							// providers are waited for one after another.
							for(int i = 0; AdCoordinator.this.adapters.get(key) != null && AdCoordinator.this.adapters.get(key).isShowing() && i <= 60; i++){
								kmgThread.Sleep(0.5);
							}
						}
						kmgThread.Sleep(1.0);
						kmgThread.RunOnMainThread(new Runnable() {
							@Override
							public void run() {
								loadAll();
							}
						});
					}
				}
			});
		} else {
			reportShowFail();
		}
	}

	public void destroy() {
		// Only the flag is set here; a worker already waiting inside loadAdapter keeps waiting
		// until that provider's status leaves "AdLoading".
		this.destroyed = true;
		if (this.mopubAd != null) {
			this.mopubAd.destroy();
		}
	}

	/**
	 * Returns false as soon as any non-null provider has no retry pending; otherwise true,
	 * including when subscribed, when adapters is null or when a provider throws.
	 */
	public boolean isAllIdle() {
		if (UiProcessApi.IsSubscribed()) return true;
		try {
			if (this.adapters == null) return true;
			for (String key : this.adapters.keySet()) {
				if (this.adapters.get(key) == null) continue;
				if (!this.adapters.get(key).isRetryPending()) return false;
			}
		} catch (Exception e) {
			return true;
		}
		return true;
	}

	private boolean tryShowFirstReady() {
		if (UiProcessApi.IsSubscribed()) return false;
		if (this.adapters == null) return false;
		for (String key : this.adapters.keySet()) {
			if (this.adapters.get(key) == null) continue;
			if (this.adapters.get(key).show()) {
				// The map key is passed as both the provider type and the ad id.
				reportShown(key, key);
				return true;
			}
		}
		return false;
	}

	// 返回true表示没有任何渠道加载成功，需要稍后重试
	private boolean tryLoadAll() {
		if (this.isAnyReady()) return false;

		try {
			if (this.adapters != null) {
				for (String key : this.adapters.keySet()) {
					if (this.adapters.get(key) == null) continue;
					// The first provider that is already ready or loads successfully ends the
					// pass, so later providers are only tried after earlier ones fail.
					if (!this.loadAdapter(this.adapters.get(key))) return false;
				}
			}
		} catch (Exception e) {
			// The exception is printed and the pass counts as failed, so the loop tries again.
			e.printStackTrace();
		}
		return true;
	}

	private boolean loadAdapter(final AdProvider adapter) {
		if (adapter != null) {
			// false means an ad is available; true means this provider failed and the next one
			// should be tried.
			if (adapter.isReady()) {return false;}
			adapter.load();
			// Blocks the worker thread, polling every 0.5 s, until the provider's status leaves
			// "AdLoading".
			while (kmgString.IsEqual(adapter.getStatus(), "AdLoading")) {
				kmgThread.Sleep(0.5);
			}
			if (kmgString.IsEqual(adapter.getStatus(), "AdLoadSucceed")) return false;
		}
		return true;
	}

	public static void reportShown(final String type, String adId) {
		// Captured before the reset below, so the background report still sends this placement.
		final String currentPlacement = placement;
		final String[] args = {adId};
		kmgThread.RunOnAsyncThread(new Runnable() {
			@Override
			public void run() {
				UiProcessApi.flsv5AddAdShowL1(type, currentPlacement, args);
			}
		});
		placement = "";
	}

	public static void reportShowFail() {
		final String currentPlacement = placement;
		kmgThread.RunOnAsyncThread(new Runnable() {
			@Override
			public void run() {
				UiProcessApi.flsv5Add2("AdShowFail", currentPlacement);
			}
		});
		placement = "";
	}

	public static void setPlacement(String placement) {
		AdCoordinator.placement = placement;
	}
}
