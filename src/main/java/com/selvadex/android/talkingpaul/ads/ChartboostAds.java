/*
 * Wraps the shared Chartboost instance: it starts a session on construction, forwards lifecycle,
 * caching and display calls, and turns delegate callbacks into AdCallback events tagged with a
 * fixed placement id. After a more-apps screen closes or an interstitial is dismissed, it caches a
 * replacement. The should* answers allow every display and request, except interstitial requests
 * in the first session.
 */
package com.selvadex.android.talkingpaul.ads;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;

public class ChartboostAds implements ChartboostDelegate {
	private int placementId;
	private Chartboost chartboost;
	private AdCallback callback;
	/**
	 * Set only while a more-apps display is requested, so a failure from a background
	 * cacheMoreApps is not reported as a failed display.
	 */
	private boolean moreAppsPending = false;

	public ChartboostAds(Activity activity, String appId, String appSignature,
			int placementId, AdCallback callback) {
		this.placementId = placementId;
		this.callback = callback;

		chartboost = Chartboost.sharedChartboost();

		chartboost.onCreate(activity, appId, appSignature, this);

		chartboost.startSession();
	}

	public void onStart(Activity activity) {
		chartboost.onStart(activity);
	}

	public void showInterstitial(String location) {
		chartboost.showInterstitial(location);
	}

	public boolean handleBackPressed() {
		return chartboost.onBackPressed();
	}

	public void showMoreApps() {
		moreAppsPending = true;
		chartboost.showMoreApps();
	}

	public void onStop(Activity activity) {
		chartboost.onStop(activity);
	}

	public boolean hasCachedInterstitial(String location) {
		return chartboost.hasCachedInterstitial(location);
	}

	public void cacheMoreApps() {
		chartboost.cacheMoreApps();
	}

	public void onDestroy(Activity activity) {
		chartboost.onDestroy(activity);
	}

	public void cacheInterstitial(String location) {
		chartboost.cacheInterstitial(location);
	}

	@Override
	public void didCacheInterstitial(String location) {
	}

	@Override
	public void didCacheMoreApps() {
	}

	@Override
	public void didClickInterstitial(String location) {

	}

	@Override
	public void didClickMoreApps() {

	}

	@Override
	public void didCloseInterstitial(String location) {
		if (callback != null) {
			callback.onAdClosed(placementId, location);
		}
	}

	@Override
	public void didCloseMoreApps() {
		// Requests a fresh cache of the more-apps page before notifying the callback.
		chartboost.cacheMoreApps();
		if (callback != null) {
			callback.onMoreAppsClosed();
		}
	}

	@Override
	public void didDismissInterstitial(String location) {
		// Caches the same location again so a later hasCachedInterstitial check for it can
		// succeed.
		chartboost.cacheInterstitial(location);
	}

	@Override
	public void didDismissMoreApps() {
	}

	@Override
	public void didFailToLoadInterstitial(String location) {
		if (callback != null) {
			callback.onAdFailedToLoad(placementId, location);
		}
	}

	@Override
	public void didFailToLoadMoreApps() {
		// Reports the failure only when a show was requested, and clears the flag either way.
		if (moreAppsPending && callback != null) {
			callback.onMoreAppsFailedToLoad();
		}
		moreAppsPending = false;
	}

	@Override
	public void didShowInterstitial(String location) {
		if (callback != null) {
			callback.onAdShown(placementId, location);
		}
	}

	@Override
	public void didShowMoreApps() {
		moreAppsPending = false;
		if (callback != null) {
			callback.onMoreAppsShown();
		}
	}

	@Override
	public boolean shouldDisplayInterstitial(String location) {
		return true;
	}

	@Override
	public boolean shouldDisplayLoadingViewForMoreApps() {
		return true;
	}

	@Override
	public boolean shouldDisplayMoreApps() {
		return true;
	}

	@Override
	public boolean shouldRequestInterstitial(String location) {
		return true;
	}

	@Override
	public boolean shouldRequestInterstitialsInFirstSession() {
		// Returning false keeps interstitials from being requested during the first session.
		return false;
	}

	@Override
	public boolean shouldRequestMoreApps() {
		return true;
	}

}
