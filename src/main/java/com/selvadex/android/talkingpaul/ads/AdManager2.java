/*
 * Coordinates a Chartboost wrapper tagged placement 0 and an AdMob loader tagged placement 1, both
 * reporting back through AdCallback. showAd prefers a cached Chartboost interstitial and falls
 * back to AdMob. When the startup Chartboost ad fails, a poll task waits for the AdMob load and
 * shows it instead. For a CN locale, Youmi's recommend wall replaces Chartboost's more-apps
 * screen, and show and close events pass on to the AdSessionListener.
 */
package com.selvadex.android.talkingpaul.ads;

import android.app.Activity;
import android.os.Handler;

import net.youmi.android.AdManager;
import net.youmi.android.diy.DiyManager;

public class AdManager2 implements AdCallback {
	private boolean chinaLocale = false;
	private Activity activity;
	private ChartboostAds chartboost;
	private int adMode = 0;
	private AdSessionListener listener;

	public AdManager2(Activity activity) {
		this.activity = activity;
		interstitial = new InterstitialAdLoader(activity, "YOUR_ADMOB_INTERSTITIAL_UNIT_ID",
				1, this);
		chartboost = new ChartboostAds(activity,
				"YOUR_CHARTBOOST_APP_ID",
				"YOUR_CHARTBOOST_APP_SIGNATURE", 0, this);

		String country = activity.getResources().getConfiguration().locale
				.getCountry();
		if ("CN".equalsIgnoreCase(country)) {
			chinaLocale = true;
			AdManager.getInstance(activity).init("YOUR_YOUMI_APP_ID",
					"YOUR_YOUMI_APP_SECRET", false);
			AdManager.getInstance(activity).setEnableDebugLog(false);
		}

		// For any other country, the Chartboost more-apps page is cached up front.
		if (!chinaLocale) {
			cacheMoreApps();
		}
	}

	private void cacheDefaultAds() {
		chartboost.cacheInterstitial("play_tante");
		chartboost.cacheInterstitial("share_app");
	}

	private void cacheMoreApps() {
		chartboost.cacheMoreApps();
	}

	@Override
	public void onAdFailedToLoad(int placementId, String location) {
		switch (placementId) {
		case 0:
			// Only a failed startup Chartboost ad starts the poll; showAd("startup") has already
			// begun the AdMob load that it waits for.
			if ("startup".equals(location)) {
				handler.post(pollTask);
			}
			break;
		}
	}

	@Override
	public void onAdLoaded(int placementId, String location) {
	}

	public void onStart(Activity activity) {
		chartboost.onStart(activity);
	}

	public void setListener(AdSessionListener listener) {
		this.listener = listener;
	}

	// waits for the interstitial request to finish, then shows it if it loaded
	private Runnable pollTask = new Runnable() {

		@Override
		public void run() {
			if (interstitial.isLoading()) {
				// Rechecks every 100 ms until the AdMob request succeeds or fails. After showing
				// the ad, it starts a fresh load for the next time.
				handler.postDelayed(this, 100);
			} else {
				if (!interstitial.hasFailed() && interstitial.isAdReady()) {
					interstitial.showAd();
					interstitial.loadInterstitial();
				}
			}
		}

	};
	Handler  handler = new Handler();

	public void showAd(String location) {
		if ("startup".equals(location)) {
			chartboost.showInterstitial(location);
			// Loaded in parallel as the fallback the poll task uses if the Chartboost startup ad
			// fails.
			interstitial.loadInterstitial();

			cacheDefaultAds();
		} else if (chartboost.hasCachedInterstitial(location)) {
			chartboost.showInterstitial(location);
		} else {
			// With no Chartboost ad cached, shows AdMob if it is ready, and otherwise starts
			// loading it so a later call can show it.
			if (interstitial.isAdReady()) {
				interstitial.showAd();
				cacheDefaultAds();
			} else {
				cacheDefaultAds();
				interstitial.loadInterstitial();
			}
		}
	}

	public boolean showMoreApps() {
		if (chinaLocale) {
			DiyManager.showRecommendWall(activity);
		} else {
			chartboost.showMoreApps();
		}
		return true;
	}

	@Override
	public void onMoreAppsClosed() {
		if (listener != null) {
			listener.onMoreAppsClosed();
		}
	}

	@Override
	public void onMoreAppsShown() {
		if (listener != null) {
			listener.onMoreAppsShown();
		}
	}

	@Override
	public void onMoreAppsFailedToLoad() {
		if (listener != null) {
			listener.onMoreAppsFailedToLoad();
		}
	}

	public void onStop(Activity activity) {
		chartboost.onStop(activity);
	}

	public boolean handleBackPressed() {
		// adMode is never changed in this class, so back presses always go to Chartboost.
		if (adMode == 0) {
			return chartboost.handleBackPressed();
		} else {
			return false;
		}
	}

	@Override
	public void onAdShown(int placementId, String location) {
		if (listener != null) {
			listener.onAdShown();
		}
	}

	@Override
	public void onAdClosed(int placementId, String location) {
		if (listener != null) {
			listener.onAdClosed();
		}
	}

	public void onDestroy(Activity activity) {
		// Removes any pending poll so it cannot fire after destruction.
		handler.removeCallbacks(pollTask);
		chartboost.onDestroy(activity);
	}

	InterstitialAdLoader interstitial;
}
