/* Stand-in for the AdMob (old SDK) class com.google.ads.AdSize: banner sizes; only
 * BANNER (320x50) is used. */
package com.google.ads;

public class AdSize {

	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
