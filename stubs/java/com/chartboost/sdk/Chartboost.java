/* Stand-in for the Chartboost SDK class com.chartboost.sdk.Chartboost: the shared ad
 * client. No ad is ever available here, so show/cache calls report a load failure to the
 * delegate, nothing is cached, back is not consumed and the lifecycle calls do nothing. */
package com.chartboost.sdk;

import android.app.Activity;

public class Chartboost {

	private static final Chartboost INSTANCE = new Chartboost();

	private ChartboostDelegate delegate;

	private Chartboost() {
	}

	public static Chartboost sharedChartboost() {
		return INSTANCE;
	}

	public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate) {
		this.delegate = delegate;
	}

	public void startSession() {
	}

	public void onStart(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}

	public void showInterstitial(String location) {
		if (delegate != null) {
			delegate.didFailToLoadInterstitial(location);
		}
	}

	public void cacheInterstitial(String location) {
		if (delegate != null) {
			delegate.didFailToLoadInterstitial(location);
		}
	}

	public boolean hasCachedInterstitial(String location) {
		return false;
	}

	public void showMoreApps() {
		if (delegate != null) {
			delegate.didFailToLoadMoreApps();
		}
	}

	public void cacheMoreApps() {
		if (delegate != null) {
			delegate.didFailToLoadMoreApps();
		}
	}

	public boolean onBackPressed() {
		return false;
	}
}
