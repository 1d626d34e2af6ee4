package com.selvadex.android.talkingpaul.ads;

/**
 * Told by AdManager2 when an interstitial or the More Apps page shows and closes.
 */
public interface AdSessionListener {
	void onAdShown();

	void onAdClosed();

	void onMoreAppsShown();

	void onMoreAppsClosed();

	void onMoreAppsFailedToLoad();
}
