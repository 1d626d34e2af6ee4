/* Stand-in for the AdMob (old SDK) class com.google.ads.InterstitialAd: a full-screen ad.
 * No ad is ever available here: loadAd() reports NO_FILL to the listener, isReady() is
 * false and show() does nothing. */
package com.google.ads;

import android.app.Activity;

public class InterstitialAd implements Ad {

	private AdListener listener;

	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		if (listener != null) {
			listener.onFailedToReceiveAd(this, AdRequest.ErrorCode.NO_FILL);
		}
	}

	public void show() {
	}

	public boolean isReady() {
		return false;
	}
}
