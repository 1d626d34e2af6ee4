/*
 * Events that ad wrappers report, each interstitial event tagged with a placement id and location.
 */
package com.selvadex.android.talkingpaul.ads;

public interface AdCallback {
	void onAdLoaded(int placementId, String location);

	void onAdFailedToLoad(int placementId, String location);

	void onAdShown(int placementId, String location);

	void onAdClosed(int placementId, String location);

	void onMoreAppsClosed();

	void onMoreAppsShown();

	void onMoreAppsFailedToLoad();
}
