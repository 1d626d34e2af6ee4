/* Stand-in for the AdMob (old SDK) class com.google.ads.AdView: a banner view. No ad is
 * ever available here: it shows nothing and loadAd() reports NO_FILL to the listener. */
package com.google.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {

	private AdListener listener;

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest request) {
		if (listener != null) {
			listener.onFailedToReceiveAd(this, AdRequest.ErrorCode.NO_FILL);
		}
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void destroy() {
	}
}
