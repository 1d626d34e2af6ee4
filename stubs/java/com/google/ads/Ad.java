/* Stand-in for the AdMob (old SDK) interface com.google.ads.Ad: marks an ad (banner or
 * interstitial). */
package com.google.ads;

public interface Ad {
}
