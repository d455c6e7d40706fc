/*
 * Interface each ad network loader implements for AdCoordinator's loading, showing and status
 * checks.
 */
package com.talleren.fastlemon.android_free.AdManager;

public interface AdProvider {

	void load();
	boolean isShowing();
	boolean isReady();
	boolean isRetryPending();
	boolean show();
	String getStatus();
}
