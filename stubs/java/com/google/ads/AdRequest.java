/* Stand-in for the AdMob (old SDK) class com.google.ads.AdRequest: an ad request; the
 * location is ignored, as no request is ever sent here. */
package com.google.ads;

import android.location.Location;

public class AdRequest {

	public enum ErrorCode {
		NO_FILL
	}

	public AdRequest() {
	}

	public void setLocation(Location location) {
	}
}
