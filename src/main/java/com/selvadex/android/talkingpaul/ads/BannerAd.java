/*
 * Builds an AdMob banner, loads it with a request that carries the device's last known location
 * when one exists, and adds it to the given parent view. Its listener callbacks take no action.
 */
package com.selvadex.android.talkingpaul.ads;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class BannerAd implements AdListener {
	private AdView adView;
	private Context context;

	public BannerAd(Activity activity, ViewGroup parent) {
		context = activity;

		adView = new AdView(activity, AdSize.BANNER, "YOUR_ADMOB_BANNER_UNIT_ID");

		// request ads
		AdRequest adRequest = new AdRequest();
		LocationManager locationManager = (LocationManager) activity
				.getSystemService(Context.LOCATION_SERVICE);
		// The network provider is tried first, and GPS only when the network has no fix. Without
		// either, the request goes out with no location.
		Location location = locationManager
				.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (location == null) {
			location = locationManager
					.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		}

		if (location != null) {
			adRequest.setLocation(location);
		}

		// Initiate a generic request to load it with an ad
		adView.loadAd(adRequest);
		// The listener is set after loadAd, and its callbacks are empty, so no banner event is
		// handled.
		adView.setAdListener(this);

		parent.addView(adView);
	}

	public void destroyAd() {
		if (adView != null) {
			adView.destroy();
		}
	}

	@Override
	public void onDismissScreen(Ad ad) {

	}

	@Override
	public void onFailedToReceiveAd(Ad ad, ErrorCode errorCode) {

	}

	@Override
	public void onLeaveApplication(Ad ad) {

	}

	@Override
	public void onPresentScreen(Ad ad) {

	}

	@Override
	public void onReceiveAd(Ad ad) {

	}
}
