package com.selvadex.android.talkingpaul.util;

import android.os.Build;

public class VersionUtils {
	/**
	 * Check if platform is ICS or later
	 * 
	 * @return true if API level is higher or equal to 14.
	 */
	public static boolean isIcsOrLater() {
		// Checks the running device's API level, not the app's target.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}
}
