/*
 * Builds one AdMob request once, with the last known location, and reuses it for every
 * loadInterstitial call. loading becomes true when a load starts and false when it succeeds or
 * fails, while failed is true only after a failed load. Together the flags tell a finished failure
 * apart from a success. A failed load raises no callback; only load, show and dismiss events do.
 */
package com.selvadex.android.talkingpaul.ads;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.InterstitialAd;

/**
 * Wraps one AdMob interstitial and keeps the loading and failed flags that AdManager2's poll
 * reads. Events go to the callback tagged with placementId and a null location.
 */
public class InterstitialAdLoader implements AdListener {
	private InterstitialAd interstitialAd;
	private boolean loading = false;
	private boolean failed = false;
	private AdCallback callback;
	private int placementId;
	private AdRequest adRequest;

	public InterstitialAdLoader(Activity activity, String adUnitId,
			int placementId, AdCallback callback) {
		this.placementId = placementId;
		this.callback = callback;
		// Create the interstitial
		interstitialAd = new InterstitialAd(activity, adUnitId);
		interstitialAd.setAdListener(this);
		// Create ad request
		adRequest = new AdRequest();
		LocationManager locationManager = (LocationManager) activity
				.getSystemService(Context.LOCATION_SERVICE);
		Location location = locationManager
				.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		// GPS is read only when the network provider has no last known fix.
		if (location == null) {
			location = locationManager
					.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		}

		if (location != null) {
			adRequest.setLocation(location);
		}
	}

	public void loadInterstitial() {
		loading = true;
		// Cleared on every new load so an earlier failure does not stop the poll from showing this
		// one.
		failed = false;
		interstitialAd.loadAd(adRequest);
	}

	public void showAd() {
		// Shows whatever the last load produced; the callers in AdManager2 check isAdReady first.
		interstitialAd.show();
	}

	public boolean isLoading() {
		return loading;
	}

	public boolean hasFailed() {
		return failed;
	}

	public boolean isAdReady() {
		return interstitialAd.isReady();
	}

	@Override
	public void onDismissScreen(Ad ad) {
		if (callback != null) {
			callback.onAdClosed(placementId, null);
		}
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, ErrorCode errorCode) {
		loading = false;
		failed = true;
	}

	@Override
	public void onLeaveApplication(Ad ad) {

	}

	@Override
	public void onPresentScreen(Ad ad) {
		if (callback != null) {
			callback.onAdShown(placementId, null);
		}
	}

	@Override
	public void onReceiveAd(Ad ad) {
		loading = false;
		failed = false;
		if (callback != null) {
			callback.onAdLoaded(placementId, null);
		}
	}
}
